// Stand-in for Google Mobile Ads' client registry: one instance under every static name the
// callers use, holding one AdClient under every field name they use.
package app.core;

public class AdsProvider {
    public static final AdsProvider instance = new AdsProvider();
    public static final AdsProvider provider = instance;
    public static final AdsProvider manager = instance;

    public final AdClient b = new AdClient();
    public final AdClient loaderBuilder = b;
    public final AdClient builderFactory = b;
    public final AdClient builder = b;
    public final AdClient clientFactory = b;
}
