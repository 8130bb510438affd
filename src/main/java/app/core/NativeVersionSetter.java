/*
 * Initializer that puts 0 under "native_version" into the target, which must be a Bundle.
 */
package app.core;

import android.os.Bundle;

public final class NativeVersionSetter implements Initializer {
    public static final Initializer INSTANCE = new NativeVersionSetter();

    @Override
    public final void initialize(Object target) {
        ((Bundle)target).putInt("native_version", 0);
    }
}
