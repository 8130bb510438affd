// Stand-in for Facebook Audience Network's NativeAd (see NativeAdBase).
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
        // Only paints grey, where Audience Network loads the ad's media.
        mediaView.setBackgroundColor(Color.LTGRAY);
        adIconView.setBackgroundColor(Color.DKGRAY);
        register(clickableViews);
    }
}
