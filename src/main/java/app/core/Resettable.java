/*
 * Wraps a value with get and release; Factory creates wrappers for its type.
 */
package app.core;

public interface Resettable<T> {

    public interface Factory<T> {
        Resettable<T> create(T t);

        Class<T> getType();
    }

    T get();

    void release();
}
