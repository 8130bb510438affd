// Stand-in for a Play services internal type (not rebuilt): the package-info wrapper.
package app.core;

import android.content.Context;

public class AppPackageInfo {
    public static AppPackageInfo of(Context context) {
        return new AppPackageInfo();
    }

    public boolean isInstantApp() {
        return false;
    }
}
