// Stand-in for a Google Mobile Ads internal type (not rebuilt): a resolver result.
package app.core;

public interface ResolverResult extends ResultConsumer<Object> {
}
