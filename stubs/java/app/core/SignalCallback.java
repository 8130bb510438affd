// Stand-in for a Google Mobile Ads internal type (not rebuilt): a signal callback.
package app.core;

public class SignalCallback {
    public SignalCallback(String name, SignalAdapter adapter, ClientSession<?> result) {
    }
}
