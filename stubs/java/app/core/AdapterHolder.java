// Stand-in for a Google Mobile Ads internal type (not rebuilt): a mediation adapter holder.
package app.core;

public class AdapterHolder {
    public TemplateAd.Listener listener;

    public TemplateAd toTemplateAd(NativeAd2 ad) {
        return new TemplateAd();
    }
}
