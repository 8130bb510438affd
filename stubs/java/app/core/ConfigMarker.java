// Stand-in for a Google Mobile Ads internal type (not rebuilt): a configuration marker.
package app.core;

public class ConfigMarker {
}
