// Stand-in for Play services' DynamiteModule: a(context, id) is the local module version and
// b(context, id) the remote one; this machine has no Play services module, so both are 0.
package com.google.android.gms.dynamite;

import android.content.Context;

public class DynamiteModule {
    public static int a(Context context, String moduleId) {
        return 0;
    }

    public static int b(Context context, String moduleId) {
        return 0;
    }
}
