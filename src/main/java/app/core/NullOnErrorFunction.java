/*
 * Ignores the given error and returns a future of null. One shared INSTANCE serves every caller.
 */
package app.core;

/**
 * @Description: 将任何错误映射为结果为 null 的 future
 */
public final class NullOnErrorFunction implements ErrorMapper {

    public static final ErrorMapper INSTANCE = new NullOnErrorFunction();

    @Override
    public final ResultFuture apply(Object input) {

        // The cast throws ClassCastException when the input is not a Throwable.
        Throwable throwable = (Throwable) input;
        return Preconditions.immediateFuture((Object) null);
    }
}
