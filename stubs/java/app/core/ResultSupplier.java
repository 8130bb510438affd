// Stand-in for a Google Mobile Ads internal type (not rebuilt): a supplier of a future.
package app.core;

public interface ResultSupplier {
    ResultFuture supply();
}
