// Stand-in for a Google Mobile Ads internal type (not rebuilt): a resolver task.
package app.core;

public class ResolverSupplier {
    public ResolverSupplier(ResolverProvider owner) {
    }
}
