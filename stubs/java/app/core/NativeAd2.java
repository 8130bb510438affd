// Stand-in for a Google Mobile Ads internal type (not rebuilt): a native custom template ad.
package app.core;

public class NativeAd2 {
}
