// Stand-in for a protobuf-lite internal type (not rebuilt): Internal (hashing and null checks of message values).
package app.core;

import java.util.Arrays;

public final class HashUtil {
    public static int hashBytes(byte[] bytes) {
        return Arrays.hashCode(bytes);
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public interface OpaqueValue {
    }

    public interface ModifiableList<E> {
    }
}
