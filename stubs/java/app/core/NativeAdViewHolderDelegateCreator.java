// Stand-in for a Google Mobile Ads internal type (not rebuilt): the native ad view holder delegate creator interface.
package app.core;

public interface NativeAdViewHolderDelegateCreator {
}
