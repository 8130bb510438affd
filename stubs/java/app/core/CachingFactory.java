// Stand-in for a Google Mobile Ads internal type (not rebuilt): a supplier that builds its value once.
package app.core;

public class CachingFactory<T> implements Supplier2<T> {
    public final T value;

    public CachingFactory(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }
}
