// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad content loader.
package app.core;

public interface AdContentLoader<AdT> {
}
