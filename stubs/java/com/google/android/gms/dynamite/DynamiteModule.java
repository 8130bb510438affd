// Stand-in for Play services' DynamiteModule: getLocalVersion(context, id) is the local module
// version and getRemoteVersion(context, id) the remote one; this machine has no Play services
// module, so both are 0.
package com.google.android.gms.dynamite;

import android.content.Context;

public class DynamiteModule {
    public static int getLocalVersion(Context context, String moduleId) {
        return 0;
    }

    public static int getRemoteVersion(Context context, String moduleId) {
        return 0;
    }
}
