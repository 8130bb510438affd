// Stand-in for a Google Mobile Ads internal type (not rebuilt): a listener of string pairs.
package app.core;

public interface PairListener {
    void onPair(String first, String second);
}
