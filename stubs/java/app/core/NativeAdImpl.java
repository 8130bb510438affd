// Stand-in for Google Mobile Ads' native ad implementation: the plain stand-in ad that
// AdLoader serves, with its texts and icon.
package app.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdImpl extends UnifiedNativeAd {
    public final String headline;
    public final String body;
    public final String callToAction;
    public Image icon;
    public boolean destroyed;

    public NativeAdImpl(String headline, String body, String callToAction, Image icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
    }

    /** The ad served in place of a network's: its texts say it is a stand-in. */
    public static NativeAdImpl standIn() {
        return new NativeAdImpl("Stand-in ad", "This is a stand-in ad: no ad network is reached.",
                "Stand-in", new Image(new ColorDrawable(Color.DKGRAY)));
    }

    @Override
    public String getHeadline() {
        return headline;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public static class Image {
        public final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }
    }
}
