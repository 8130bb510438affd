// Stand-in for a Google Mobile Ads internal type (not rebuilt): a fluent future.
package app.core;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SafeFuture<T> extends ResultFuture<T> {
    /**
     * The passed future is ignored in this stub, so the result never completes from it, unlike a
     * fluent wrapper, which mirrors its source.
     */
    public static <T> SafeFuture<T> of(ResultFuture<T> future) {
        return new SafeFuture<>();
    }

    public SafeFuture<T> withTimeout(long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        return this;
    }

    public SafeFuture<T> catching(Class<? extends Throwable> type, ErrorFunction fallback, AppContext executor) {
        return this;
    }

    public ResultFuture transform(CombineFunction function, AppContext executor) {
        return new ResultFuture<>();
    }
}
