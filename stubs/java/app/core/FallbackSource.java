// Stand-in for a Google Mobile Ads internal type (not rebuilt): a source of a fallback value.
package app.core;

public interface FallbackSource {
    Object getFallback();
}
