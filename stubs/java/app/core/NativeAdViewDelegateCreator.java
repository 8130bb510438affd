// Stand-in for a Google Mobile Ads internal type (not rebuilt): the native ad view delegate creator interface.
package app.core;

public interface NativeAdViewDelegateCreator {
}
