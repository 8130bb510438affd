// Stand-in for a Google Mobile Ads internal type (not rebuilt): a mediation adapter holder.
package app.core;

public class AdapterHolder {
    public TemplateAd.Listener listener;

    public TemplateAd toTemplateAd(NativeCustomTemplateAd ad) {
        return new TemplateAd();
    }
}
