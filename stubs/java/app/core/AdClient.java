// Stand-in for Google Mobile Ads' client that creates ad loader builders; each name the callers
// use creates the same builder.
package app.core;

import android.content.Context;

public class AdClient {
    public AdLoaderBuilder a(Context context, String adUnitId, AdapterCreator adapterCreator) {
        return new AdLoaderBuilder(context, adUnitId);
    }

    public AppOpenAdLoader a(Context context, AdSizeParcel adSize, String adUnitId, AdapterCreator adapterCreator) {
        return new AppOpenAdLoader(context, adUnitId);
    }

    public AdLoaderBuilder newAdLoaderBuilder(Context context, String adUnitId, AdapterCreator adapterCreator) {
        return a(context, adUnitId, adapterCreator);
    }

    public AdLoaderBuilder createAdLoaderBuilder(Context context, String adUnitId, AdapterCreator adapterCreator) {
        return a(context, adUnitId, adapterCreator);
    }

    public AdLoaderBuilder createLoaderBuilder(Context context, String adUnitId, AdapterCreator adapterCreator) {
        return a(context, adUnitId, adapterCreator);
    }
}
