// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad event.
package app.core;

public class AdEvent {
}
