// Stand-in for Google Mobile Ads' client that creates ad loader builders and app-open ad loaders.
package app.core;

import android.content.Context;

public class AdClient {
    public AdLoaderBuilder createAdLoaderBuilder(Context context, String adUnitId, AdapterCreator adapterCreator) {
        return new AdLoaderBuilder(context, adUnitId);
    }

    public AppOpenAdLoader createAppOpenAdLoader(Context context, AdSizeParcel adSize, String adUnitId, AdapterCreator adapterCreator) {
        return new AppOpenAdLoader(context, adUnitId);
    }
}
