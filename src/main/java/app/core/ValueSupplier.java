package app.core;

/**
 * Generic source of a T. How values are produced is up to each implementer.
 */
public interface ValueSupplier<T> {
    /**
     * Get a value.
     *
     * @return the value
     */
    T get();
}
