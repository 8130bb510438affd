// Stand-in for a Google Mobile Ads internal type (not rebuilt): a signal bundle.
package app.core;

public class SignalBundle {
    public SignalBundle(AppContext source, SignalSettings settings, Dispatcher dispatcher, String tag) {
    }
}
