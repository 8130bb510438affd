/*
 * Callable that reads first and then second, casts each result to String and returns them as a
 * StringPair in that order.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class PairCombiner implements Callable {
    public final ResultFuture first;
    public final ResultFuture second;

    public PairCombiner(ResultFuture first, ResultFuture second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        return new StringPair((String) first.get(), (String) second.get());
    }
}
