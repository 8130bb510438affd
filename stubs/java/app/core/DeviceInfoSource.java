// Stand-in for a Google Mobile Ads internal type (not rebuilt): the device-info signal source.
package app.core;

import android.content.Context;

public class DeviceInfoSource {
    public Context context;
    public VersionInfo versionInfo;

    public static class VersionInfo {
        public String version;
    }
}
