// Stand-in for a Google Mobile Ads internal type (not rebuilt): an int value listener.
package app.core;

public interface IntValueListener {
    void onValue(int value);
}
