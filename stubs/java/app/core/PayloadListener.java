// Stand-in for a Google Mobile Ads internal type (not rebuilt): a payload listener.
package app.core;

public interface PayloadListener {
    void onPayload(Object payload);
}
