// Stand-in for a Google Mobile Ads internal type (not rebuilt): a custom template ad.
package app.core;

public class TemplateAd {
    public interface Listener {
    }
}
