// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad event source.
package app.core;

public class AdEventSource {
}
