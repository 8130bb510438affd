// Stand-in for a Google Mobile Ads internal type (not rebuilt): a loaded ad, wrapped for mediation.
package app.core;

public class AdWrapper {
    public AdWrapper(AdResponse response) {
    }
}
