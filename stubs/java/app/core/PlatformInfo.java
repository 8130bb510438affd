// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's platform check.
package app.core;

public class PlatformInfo {
    public static boolean isSupported() {
        return false;
    }
}
