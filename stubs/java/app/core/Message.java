// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad web view message target.
package app.core;

public interface Message {
    void setEnabled(boolean enabled);

    void setStarted(boolean started);
}
