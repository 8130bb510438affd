// Stand-in for a Google Mobile Ads internal type (not rebuilt): the resolver's executor.
package app.core;

public class ResourceSourceImpl implements AppContext {
    public ResultFuture<ResolverResult> resolve(ResolverSupplier supplier) {
        return new ResultFuture<>();
    }
}
