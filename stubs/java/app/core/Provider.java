// Stand-in for a Dagger internal type (not rebuilt): a provider (a Dagger factory's interface).
package app.core;

public interface Provider<T> {
    T get();
}
