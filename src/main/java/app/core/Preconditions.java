/*
 * Small helpers for ad-loading code: error and warn log under the tag "Ads", and checkNotNull
 * fails fast on null. submit and immediateFuture return results that are already complete.
 */
package app.core;

import android.util.Log;

/**
 * Logging of failed ad-loader steps, which the screens only report.
 */
public class Preconditions {

    public static void logError(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void logWarning(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void error(String message, Throwable t) {
        logError(message, t);
    }

    public static void warn(String message, Throwable t) {
        logWarning(message, t);
    }

    /**
     * The reference is returned unchanged so the check can be used inline in an assignment.
     */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static <T> ResultFuture<T> immediateFuture(T value) {
        return CommonUtils.immediateResult(value);
    }

    public static <T> Supplier2<T> wrap(Supplier2<T> supplier) {
        return supplier;
    }

    public static ResultFuture submit(java.util.concurrent.Callable<?> task, AppContext executor) {
        ResultFuture<Object> future = new ResultFuture<>();
        try {
            // The task runs on the calling thread before submit returns. A checked or runtime
            // exception completes the future exceptionally instead of being thrown to the caller.
            future.complete(task.call());
        } catch (Exception e) {
            future.completeExceptionally(e);
        }
        return future;
    }

    public static SafeFuture allAsList(java.util.List<?> futures) {
        return new SafeFuture<>();
    }
}
