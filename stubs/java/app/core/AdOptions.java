// Stand-in for a Google Mobile Ads internal type (not rebuilt): ad options of a content source.
package app.core;

public interface AdOptions {
}
