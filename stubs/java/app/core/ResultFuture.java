// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's listenable future.
package app.core;

import java.util.concurrent.CompletableFuture;

public class ResultFuture<T> extends CompletableFuture<T> {
}
