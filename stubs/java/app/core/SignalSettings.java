// Stand-in for a Google Mobile Ads internal type (not rebuilt): signal settings.
package app.core;

public class SignalSettings {
}
