/*
 * Shared supplier whose get() returns a DataObject from a CachingFactory over
 * MeasurementFlagReader, wrapped by Preconditions.wrap at construction.
 */
package app.core;

public final class SingletonDoProvider implements Supplier2 {
    public static SingletonDoProvider INSTANCE = new SingletonDoProvider();
    public final Supplier2<DataObject> provider;

    @Override
    public final Object get() {
        return (DataObject) this.provider.get();
    }

    public SingletonDoProvider() {
        this.provider = Preconditions.wrap(new CachingFactory<>(new MeasurementFlagReader()));
    }
}
