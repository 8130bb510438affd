// Stand-in for a Google Mobile Ads internal type (not rebuilt): a callback marker.
package app.core;

public class CallbackMarker {
}
