// Stand-in for a Dagger internal type (not rebuilt): a provider of a factory's dependency.
package app.core;

public interface ContextProvider2<T> {
    T get();
}
