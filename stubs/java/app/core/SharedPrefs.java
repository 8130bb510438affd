// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's shared preferences.
package app.core;

public class SharedPrefs {
}
