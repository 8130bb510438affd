/*
 * Shared supplier whose get delegates to a provider built from AdUtils.memoize over a
 * CachingFactory of FeatureFlagsSource.
 */
package app.core;

public final class SingletonSupplier implements Supplier2 {
    public static SingletonSupplier instance = new SingletonSupplier();
    public final Supplier2<FeatureFlags> provider = AdUtils.memoize(new CachingFactory<>(new FeatureFlagsSource()));

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
