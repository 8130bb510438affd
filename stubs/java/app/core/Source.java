// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad source.
package app.core;

public class Source {
}
