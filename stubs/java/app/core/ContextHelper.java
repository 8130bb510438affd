// Stand-in for a Play services internal type (not rebuilt): resolves the context a client binds with.
package app.core;

import android.content.Context;

public final class ContextHelper {
    private ContextHelper() {}

    public static Context resolve(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
