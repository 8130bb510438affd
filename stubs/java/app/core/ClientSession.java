// Stand-in for a Google Mobile Ads internal type (not rebuilt): a settable future.
package app.core;

public class ClientSession<T> extends ResultFuture<T> {
    public final Delegate delegate = new Delegate();

    public static void checkResult(boolean result) {
    }

    public class Delegate {
        public boolean setException(Throwable error) {
            return completeExceptionally(error);
        }
    }
}
