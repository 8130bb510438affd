// Stand-in for a Google Mobile Ads internal type (not rebuilt): an async function of a future.
package app.core;

public interface ErrorMapper {
    ResultFuture apply(Object input) throws Exception;
}
