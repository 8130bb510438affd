// Stand-in for a Google Mobile Ads internal type (not rebuilt): a supplier.
package app.core;

public interface Supplier2<T> {
    T get();
}
