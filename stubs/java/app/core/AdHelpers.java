// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's logging and future helpers.
package app.core;

public final class AdHelpers {
    public static void logWarning(String message) {
    }

    public static ResultFuture submit(ResultSupplier supplier, AppContext executor) {
        return supplier.supply();
    }

    public static ResultFuture completedFuture(Object value) {
        return CommonUtils.immediateResult(value);
    }
}
