// Stand-in for a Dagger internal type (not rebuilt): Dagger's Lazy.
package app.core;

public interface Lazy<T> {
    T get();
}
