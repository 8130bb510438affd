// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's listening executor.
package app.core;

import java.util.concurrent.Callable;

public interface FutureTaskExecutor extends AppContext {
    ResultFuture submit(Callable task);
}
