// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's service registry.
package app.core;

public class AdsServices {
    public static final AdsServices instance = new AdsServices();
    public final AdsUtils utils = new AdsUtils();
    public final PlatformInfo platform = new PlatformInfo();
}
