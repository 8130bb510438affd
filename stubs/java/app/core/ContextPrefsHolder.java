// Stand-in for a Google Mobile Ads internal type (not rebuilt): a holder of the executor and preferences.
package app.core;

public class ContextPrefsHolder {
    public ContextPrefsHolder(AppContext context, SharedPrefs prefs) {
    }
}
