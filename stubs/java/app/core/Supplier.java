// Stand-in for a Dagger internal type (not rebuilt): a supplier.
package app.core;

public interface Supplier<T> {
    T get();
}
