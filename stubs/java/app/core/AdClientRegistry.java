// Stand-in for Google Mobile Ads' client registry under another name: instance is AdsProvider's.
package app.core;

public class AdClientRegistry {
    public static final AdsProvider instance = AdsProvider.instance;
}
