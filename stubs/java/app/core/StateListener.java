// Stand-in for a Google Mobile Ads internal type (not rebuilt): a boolean state listener.
package app.core;

public interface StateListener {
    void onStateChanged(boolean value);
}
