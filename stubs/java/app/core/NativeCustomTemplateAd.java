// Stand-in for a Google Mobile Ads internal type (not rebuilt): the custom template ad interface.
package app.core;

public interface NativeCustomTemplateAd {
}
