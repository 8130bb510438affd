// Stand-in for Google Mobile Ads' UnifiedNativeAdView: holds the asset views and the bound ad;
// a click on the call to action is logged as the ad's click.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public View iconView, headlineView, bodyView, callToActionView;
    public MediaView mediaView;
    public UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View v) { iconView = v; }

    public View getIconView() { return iconView; }

    public void setHeadlineView(View v) { headlineView = v; }

    public View getHeadlineView() { return headlineView; }

    public void setBodyView(View v) { bodyView = v; }

    public View getBodyView() { return bodyView; }

    public void setCallToActionView(View v) { callToActionView = v; }

    public View getCallToActionView() { return callToActionView; }

    public void setMediaView(MediaView v) { mediaView = v; }

    public MediaView getMediaView() { return mediaView; }

    /**
     * Only paints the media view grey and logs call-to-action clicks, whereas Google Mobile Ads
     * shows the ad's media and reports its clicks and impressions.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
        if (mediaView != null) mediaView.setBackgroundColor(Color.LTGRAY);
        if (callToActionView != null) {
            callToActionView.setOnClickListener(v -> Log.i("UnifiedNativeAdView", "stand-in ad clicked: " + ad.getHeadline()));
        }
    }
}
