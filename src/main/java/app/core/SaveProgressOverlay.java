/*
 * Shows a save-progress overlay with a percentage, a progress bar and a native ad slot on top of a
 * parent view. attach inflates the overlay once, adds it to the parent and resets it to 0. detach
 * removes it and drops the container, so the next attach inflates a fresh one. updateProgress
 * posts its UI changes through the text view. The ad binders fill either Facebook or Google native
 * ad layouts and depend on state set earlier: bindGoogleAd needs the activity and adFrame from
 * attach, and bindFacebookAd needs activity and nativeAdLayout already assigned.
 */
package app.core;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import com.pririrex.musicv.mbitslidesh.R;
import com.pririrex.musicv.mbitslidesh.SplashActivity;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SaveProgressOverlay {
    public TextView percentText;
    public View container;
    public ProgressBar progressBar;
    public NativeAd nativeAd;
    public FrameLayout adContainer;
    public LinearLayout adChoicesContainer;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout nativeAdRoot;
    public Space spacer;
    public UnifiedNativeAd currentAd;
    public Activity activity;
    public FrameLayout adFrame;


    /**
     * The bar gets the truncated value, while the text is capped at 95 and shown with two
     * decimals; e.g. 97.3 shows bar 97 and text "95.00 %", and 0 shows ".00 %" because the pattern
     * has no integer digit.
     */
    public void updateProgress(float progress) {
        try {
            // Posting runs the update on the view's thread. Before attach, percentText is null, so
            // the call throws, and the catch below only prints the trace.
            percentText.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress((int) progress);

                    String percentString = "";
                    float realProgress = progress;
                    if (realProgress >= 95) {
                        realProgress = 95;
                    }
                    percentString = new DecimalFormat(".00").format(realProgress) + " %";
                    if (percentText != null)
                        percentText.setText(percentString);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Covers the parent with the progress overlay (percentage, bar and ad slot), starting at 0.
     */
    public void attach(Activity activity, ViewGroup parent) {
        this.activity = activity;
        // When the overlay already exists, the given parent is ignored and only the progress is
        // reset, so repeated calls never add it twice.
        if (container == null) {
            // Inflated without attaching so that the single explicit addView below is the only
            // insertion.
            container = LayoutInflater.from(activity).inflate(R.layout.save_progress_overlay, parent, false);
            percentText = container.findViewById(R.id.save_progress_text);
            progressBar = container.findViewById(R.id.save_progress_bar);
            adFrame = container.findViewById(R.id.save_ad_frame);
            parent.addView(container);
        }
        updateProgress(0);
    }

    public boolean isAttached() {
        return container != null && container.getParent() != null;
    }

    /**
     * The child view fields still point at the removed views until the next attach replaces them.
     */
    public void detach() {
        if (container != null) {
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            container = null;
        }
    }

    public final void bindFacebookAd(NativeAd nativeAd) {
        // Clears any earlier view registration of this ad before it is registered again at the
        // end.
        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        nativeAdRoot = (LinearLayout) inflater.inflate(R.layout.ads_native_fb, nativeAdLayout, false);
        // Earlier views are cleared so the layout holds only the new ad view.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(nativeAdRoot);

        // Create native UI using the ad metadata.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer = nativeAdRoot.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = nativeAdRoot.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdRoot.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdRoot.findViewById(R.id.native_ad_media);
        ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
        // The media height is one fifth of the screen height; e.g. a 1920 px screen gives 384 px.
        params.height = SplashActivity.screenHeight / 5;

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(params);
        TextView nativeAdSocialContext = nativeAdRoot.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdRoot.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdRoot.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdRoot.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as clickable.
        nativeAd.registerViewForInteraction(nativeAdRoot, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public void bindGoogleAd(UnifiedNativeAd nativeAd) {
        // The overlay holds one Google ad at a time, so the previous one is destroyed before it is
        // replaced.
        if (currentAd != null) {
            currentAd.destroy();
        }
        currentAd = nativeAd;
        if (adFrame.getVisibility() == View.GONE) {
            adFrame.setVisibility(View.VISIBLE);
            Log.i("gg--", "GONE--");
        }
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_native_google, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        Log.i("gg--", "populateUnifiedNativeAdsView--");

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        com.google.android.gms.ads.formats.MediaView mediaView =
                adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        params.height = SplashActivity.screenHeight / 5;
        Log.i("gg--", "params.height--" + params.height);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        Log.i("gg--", "params.width--" + params.width);
        mediaView.setLayoutParams(params);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // The icon is read through NativeAdImpl, so the ad passed in must be that type or the cast
        // throws.
        NativeAdImpl adImpl = (NativeAdImpl) nativeAd;
        if (adImpl.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    adImpl.icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing body or call to action is hidden with INVISIBLE, so the layout keeps its
        // shape.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // The ad is bound only after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAd);
        // Clearing first keeps exactly one ad view in the frame.
        adFrame.removeAllViews();
        adFrame.addView(adView);
    }

}
