// Stand-in for a Kotlin stdlib internal type (not rebuilt): collection helpers (CollectionsKt/ArraysKt) with the SDK's future helpers.
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CommonUtils {
    public static <T> List<T> arrayToList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    public static <T> List<T> singletonList(T value) {
        return Collections.singletonList(value);
    }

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
