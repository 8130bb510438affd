package app.core;

/**
 * @Description: 值提供者接口
 */
public interface ValueSupplier2<V> {

    /**
     * Returns the value each time it is called.
     */
    V get();
}
