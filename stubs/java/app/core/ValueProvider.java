// Stand-in for a Dagger internal type (not rebuilt): a provider.
package app.core;

public interface ValueProvider<T> {
    T get();
}
