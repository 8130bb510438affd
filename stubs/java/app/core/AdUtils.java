// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's bundle and supplier helpers.
package app.core;

import android.os.Bundle;

public final class AdUtils {
    public static Bundle getOrCreateBundle(Bundle bundle, String key) {
        Bundle child = bundle.getBundle(key);
        return child != null ? child : new Bundle();
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> Supplier2<T> memoize(Supplier2<T> supplier) {
        return supplier;
    }
}
