// Stand-in for Dagger, Play services and Google Mobile Ads internals (not rebuilt): a null check, the platform version check and a completed future.
package app.core;

public final class CommonUtils {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static boolean isModernPlatform() {
        return true;
    }

    public static <T> ResultFuture<T> immediateResult(T value) {
        ResultFuture<T> future = new ResultFuture<>();
        future.complete(value);
        return future;
    }
}
