/*
 * Exit confirmation screen that also shows native ads. onCreate logs an analytics event and
 * initialises AdConfig. It fills a three-column grid from MainActivity.nativeAds and wires the
 * buttons: no closes this screen, and yes closes the whole task and sets AdConfig.exitRequested.
 * It then loads one native ad from Facebook or Google, chosen by AdConfig.useFacebook, and
 * requests a second one when a network is available. Each loader keeps only its newest ad in a
 * field and destroys the one it replaces; onDestroy releases whatever is left. Media views and the
 * spacer are sized to one fifth of SplashActivity.screenHeight.
 */
package com.pririrex.musicv.mbitslidesh;

import app.core.AdListenerWrapper;
import app.core.NativeAdListenerWrapper;
import app.core.AdapterCreator;
import app.core.AdsProvider;
import app.core.Preconditions;
import app.core.AdLoaderBuilder;
import app.core.AdLoader;
import app.core.NativeAdImpl;
import app.core.AdNetworkChecker;
import app.core.AdConfig;
import app.core.NativeAdsAdapter;
import app.core.StringUtils;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class BackActivity extends AppCompatActivity {

    /**
     * Newest Facebook ad. Each loadFacebookNativeAd call destroys and replaces it, and onAdLoaded
     * ignores any ad that is no longer held here.
     */
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout fbAdView;
    public Button yesButton,noButton;

    public LinearLayout moreLayout;
    public RecyclerView recyclerView;

    public FrameLayout tempBigLayout;
    public Space spacer;

    /**
     * Newest Google ad. It is written only by the load listener in loadGoogleNativeAd and released
     * in onDestroy.
     */
    public UnifiedNativeAd currentGoogleNativeAd;

    public final void loadFacebookNativeAd(){
        // Looked up again on every call; the listener below and populateFacebookNativeAd both use
        // this field.
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);

        // The ad of an earlier call is released before it is replaced.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(this, AdConfig.fbPlacementId);

        nativeAd.loadAd();

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load hides the whole container.
                nativeAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container becomes visible before the check below, so it is shown even when
                // that check drops the ad.
                nativeAdContainer.setVisibility(View.VISIBLE);

                // When onCreate loads twice, the first ad has already been destroyed and replaced
                // in nativeAd. Its late callback fails this identity check and binds nothing.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                populateFacebookNativeAd(nativeAd);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    public final void loadGoogleNativeAd(){
        final String unitId=AdConfig.googlePlacementId;
        AdNetworkChecker.checkNotNull(this, "context cannot be null");
        AdLoaderBuilder adLoaderBuilder = AdsProvider.instance.builderFactory.createAdLoaderBuilder(this, unitId, new AdapterCreator());

        // Captured by both listeners: a loaded ad fills this placeholder and a failed load hides
        // it.
        FrameLayout placeholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener = unifiedNativeAd -> {
            // Only the newest ad is kept in currentGoogleNativeAd. The previous one gets destroy()
            // before it is dropped.
            if (currentGoogleNativeAd != null) {
                currentGoogleNativeAd.destroy();
            }
            currentGoogleNativeAd = unifiedNativeAd;

            // Restores visibility after an earlier failed load hid the placeholder.
            if(placeholder.getVisibility() == View.GONE){
                placeholder.setVisibility(View.VISIBLE);
                Log.i("gg--","GONE--");
            }

            // Inflated with no parent; it is attached only at the end, after every field is
            // filled.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ads_native_google, null);

            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            Log.i("gg--","populateUnifiedNativeAdsView--");

            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

            adView.setBodyView(adView.findViewById(R.id.ad_body));

            com.google.android.gms.ads.formats.MediaView adMedia = adView.findViewById(R.id.ad_media);

            ViewGroup.LayoutParams params  = adMedia.getLayoutParams();
            // Integer division by 5: a screenHeight of 1920 gives 384 pixels, and 1921 also gives
            // 384.
            params.height = SplashActivity.screenHeight/5;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            Log.i("gg--","params.height--"+params.height);
            Log.i("gg--","params.width--"+params.width);

            adMedia.setLayoutParams(params);
            adView.setMediaView(adMedia);
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

            // The icon is read through the NativeAdImpl cast rather than the UnifiedNativeAd
            // interface.
            NativeAdImpl nativeAdImpl=(NativeAdImpl)unifiedNativeAd;

            if (nativeAdImpl.icon == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAdImpl.icon.drawable);
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

            // A missing body or call to action is made INVISIBLE, so it keeps its space; a missing
            // icon is made GONE.
            if (unifiedNativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
            }

            if (unifiedNativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
            }

            // Called after every asset view is assigned and filled, so the ad is bound to the
            // finished view.
            adView.setNativeAd(unifiedNativeAd);

            // Clearing first means the newer of the two requests from onCreate replaces the
            // earlier content rather than stacking under it.
            placeholder.removeAllViews();
            placeholder.addView(adView);

        };
        try {
            // A failure to register either listener only logs a warning; the loader is still built
            // and started.
            adLoaderBuilder.withNativeAdListener(new NativeAdListenerWrapper(listener));
        } catch (RemoteException e) {
            Preconditions.warn("Failed to add google native ad listener", e);
        }

        AdListener adListener= new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Handle the failure by logging, altering the UI, and so on.
                Log.i("gg--","onAdFailedToLoad--"+errorCode);
                // Only the placeholder is hidden. A later successful load makes it visible again.
                placeholder.setVisibility(View.GONE);
            }
        };

        try {
            adLoaderBuilder.withAdListener(new AdListenerWrapper(adListener));
        } catch (RemoteException e) {
            Preconditions.warn("Failed to set AdListener.", e);
        }

        AdLoader adLoader = null;
        try {
            adLoader = new AdLoader(this, adLoaderBuilder.build());
        } catch (RemoteException e) {
            Preconditions.error("Failed to build AdLoader.", e);
        }
        StringUtils.load(adLoader);
    }

    public final void populateFacebookNativeAd(NativeAd ad) {

        // Releases any earlier registration of this ad before its views are bound again.
        ad.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        fbAdView = (LinearLayout) inflater.inflate(R.layout.ads_native_fb, nativeAdContainer, false);
        // The container is not cleared here, so every populate call adds another ad view to it.
        nativeAdContainer.addView(fbAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = fbAdView.findViewById(R.id.native_ad_icon);

        TextView nativeAdTitle = fbAdView.findViewById(R.id.native_ad_title);

        MediaView nativeAdMedia = fbAdView.findViewById(R.id.native_ad_media);


        ViewGroup.LayoutParams params  = nativeAdMedia.getLayoutParams();
        params.height = SplashActivity.screenHeight/5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        nativeAdMedia.setLayoutParams(params);

        TextView nativeAdSocialContext = fbAdView.findViewById(R.id.native_ad_social_context);

        TextView nativeAdBody = fbAdView.findViewById(R.id.native_ad_body);


        TextView sponsoredLabel = fbAdView.findViewById(R.id.native_ad_sponsored_label);

        Button nativeAdCallToAction = fbAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // The call-to-action text is set even when the button is hidden.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                fbAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        // The shared analytics instance is created here only if MainActivity has not created it
        // yet.
        if(MainActivity.firebaseAnalytics==null){
            MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        Log.d(">>>>---"," --- exite_activity_oncreate -- ");
        Bundle bundle = new Bundle();
        MainActivity.firebaseAnalytics.logEvent("exite_activity_oncreate",bundle);

        // Runs before the ad loaders below, which read AdConfig fields such as useFacebook and the
        // placement ids.
        AdConfig.init(this);

        noButton=(Button)findViewById(R.id.btn_no);
        yesButton=(Button)findViewById(R.id.btn_yes);

        moreLayout=(LinearLayout)findViewById(R.id.ll_more);
        recyclerView=(RecyclerView)findViewById(R.id.recycler_view);
        // With no entries in MainActivity.nativeAds, the whole "more" section is hidden instead of
        // showing an empty grid.
        if(!MainActivity.nativeAds.isEmpty()) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new NativeAdsAdapter(this, MainActivity.nativeAds, 0));
        } else {
            moreLayout.setVisibility(View.GONE);
        }

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this screen and goes back to the previous one.
                finish();
            }
        });


        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes every activity in this task. exitRequested is later read
                // by AppOpenManager.onPause, which sets skipAppOpenAd so that no app open ad shows
                // on the next start.
                finishAffinity();
                AdConfig.exitRequested=true;
            }
        });

        // First request. The network check below can start a second one on the same network.
        if(AdConfig.useFacebook){
            loadFacebookNativeAd();
        }else{
            loadGoogleNativeAd();
        }

        tempBigLayout = (FrameLayout) findViewById(R.id.lytTempBig);
        // lytTempBig is shown, with a second native ad request, only while a network is available.
        // Otherwise it stays hidden.
        if(AdNetworkChecker.isNetworkAvailable(BackActivity.this)){
            tempBigLayout.setVisibility(View.VISIBLE);

            // For Facebook, this second call destroys the first ad. For Google, whichever ad
            // arrives later fills the placeholder and destroys the earlier one.
            if(AdConfig.useFacebook){
                loadFacebookNativeAd();
            }else{
                loadGoogleNativeAd();
            }

        }else{
            tempBigLayout.setVisibility(View.GONE);
        }


        spacer=(Space)findViewById(R.id.space);
        ViewGroup.LayoutParams params  = spacer.getLayoutParams();
        // Same one-fifth height as the ad media views, e.g. 384 pixels for a screenHeight of 1920.
        params.height = SplashActivity.screenHeight/5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spacer.setLayoutParams(params);

    }

    @Override
    public void onDestroy() {
        // The native ads are released with the screen.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Only one network is used per screen, so the other network's field stays null here and is
        // skipped.
        if (currentGoogleNativeAd != null) {
            currentGoogleNativeAd.destroy();
        }
        super.onDestroy();
    }

}
