/*
 * Lets the user reorder a picked list of image paths by dragging in a three-column grid, then
 * sends the list to CropActivity. It also shows a small native ad when a network is available. The
 * intent's "imagesList" array is stored in imagesList and assigned as the adapter's imageList, so
 * both names hold one list object. The swaps SwapTouchCallback makes on the adapter's list are
 * therefore what the Next button sends on. populateBannerAd fills the Facebook banner layout and
 * populateUnifiedNativeAdView fills an AdMob native view.
 */
package com.pririrex.musicv.mbitslidesh.activity;

import app.core.AdListenerWrapper;
import app.core.NativeAdListenerWrapper;
import app.core.AdapterCreator;
import app.core.AdsProvider;
import app.core.Preconditions;
import app.core.AdLoaderBuilder;
import app.core.AdLoader;
import app.core.NativeAdImpl;

import app.core.AdConfig;
import app.core.AdLoadListener;
import app.core.StringUtils;
import app.core.AdNetworkChecker;
import app.core.BannerAdListener;
import app.core.ImageSwapAdapter;
import app.core.AdInitListener;
import app.core.NativeAdFrameListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.musicv.mbitslidesh.MainActivity;
import com.pririrex.musicv.mbitslidesh.R;
import com.pririrex.musicv.mbitslidesh.crop.main.CropActivity;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageSwapActivity_img extends AppCompatActivity implements ImageSwapAdapter.Listener {

    /**
     * The empty list is replaced in onCreate by the intent extra, which the adapter then shares.
     */
    public ArrayList<String> imagesList = new ArrayList<>();
    public ImageSwapAdapter imageAdapter;
    public LinearLayout adContainer;
    public LinearLayout emptyAdsView;
    public UnifiedNativeAd nativeAd;
    public NativeBannerAd nativeBannerAd;
    public String adLayoutType = "small_native";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap_alll);

        StackTraceElement[] t = Thread.currentThread().getStackTrace();

        for (int i = 1; i < 5; i++) {
            Log.d(">>>>>>>..t..", i + " : "  + t[i].toString());
        }
        // MainActivity holds one shared analytics instance; it is created here only if no earlier
        // screen has set it, so the event below can be logged.
        if(MainActivity.firebaseAnalytics == null)
            MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(ImageSwapActivity_img.this);

        Log.d(">>>>---", " --- img_areng_activity_oncreate -- ");
        Bundle bundle = new Bundle();

        MainActivity.firebaseAnalytics.logEvent("img_areng_activity_oncreate", bundle);


        // Runs before any AdConfig field (flowMode, useFacebookAds, the ad ids) is read further
        // down.
        AdConfig.init(this);
        imagesList = getIntent().getStringArrayListExtra("imagesList");

        emptyAdsView = findViewById(R.id.ivEmptyAdsView);

        final RecyclerView rvImages = findViewById(R.id.rc_image_selected);
        rvImages.stopScroll();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvImages.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageSwapAdapter(this, this);
        // A plain field assignment, so the adapter and this activity share one list rather than
        // separate copies.
        imageAdapter.imageList = imagesList;


        rvImages.setAdapter(imageAdapter);

        // The constructor ignores its argument; the callback reaches imageAdapter through its
        // enclosing activity instance.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new SwapTouchCallback(this));
        RecyclerView recyclerView = findViewById(R.id.rc_image_selected);
        // Attach the touch helper to the list.
        touchHelper.attachToRecyclerView(recyclerView);
        findViewById(R.id.next_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // At least three images are needed. With two, for example, the toast shows and the
                // screen stays open.
                if(imagesList.size() <= 2)
                {
                    Toast.makeText(ImageSwapActivity_img.this, "Al list select 3 Images", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Both branches open CropActivity with the current, possibly reordered list and
                // close this screen, so back from cropping skips it.
                if(AdConfig.flowMode == 2){

                    Intent intent = new Intent(ImageSwapActivity_img.this, CropActivity.class);
                    intent.putExtra("imagesList", imagesList);

                    Log.i("paths1---", "lstImagesPath--" + imagesList);

                    // If this screen was started for a result, that request passes to
                    // CropActivity, which then answers the original caller.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();

                }
                else {
                    Intent intent = new Intent(ImageSwapActivity_img.this, CropActivity.class);
                    intent.putExtra("imagesList", imagesList);
                    startActivity(intent);
                    finish();
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Load banner ads
        final LinearLayout small_banner_layout = findViewById(R.id.small_banner_layout);
        // Offline, the banner area is hidden and no ad is requested at all.
        if (AdNetworkChecker.isNetworkAvailable(this)){

            small_banner_layout.setVisibility(View.VISIBLE);


            // AdConfig.useFacebookAds picks one ad network. Facebook gets a native banner;
            // otherwise an AdMob native ad is built for the fl_adplaceholder frame.
            if(AdConfig.useFacebookAds){

                nativeBannerAd = new NativeBannerAd(this, AdConfig.facebookNativeBannerId);
                nativeBannerAd.setAdListener(new BannerAdListener(this));
                nativeBannerAd.loadAd();
            }
            else {

                AdNetworkChecker.initialize(this, new AdInitListener(this));

                FrameLayout adAttachment = this.findViewById(R.id.fl_adplaceholder);

                String adId = AdConfig.admobNativeId;

                AdNetworkChecker.checkNotNull(this, "context cannot be null");
                AdLoaderBuilder builder = AdsProvider.instance.builderFactory.createAdLoaderBuilder(this, adId, new AdapterCreator());

                NativeAdFrameListener nativeAdFrameListener = new NativeAdFrameListener(this, adAttachment);
                // Each RemoteException in the builder steps is logged rather than rethrown, so a
                // failed listener setup never stops the screen from opening.
                try {
                    builder.withNativeAdListener(new NativeAdListenerWrapper(nativeAdFrameListener));
                } catch (RemoteException e) {
                    Preconditions.warn("Failed to add google native ad listener", e);
                }

                AdLoadListener adListener = new AdLoadListener(this);
                try {
                    builder.withAdListener(new AdListenerWrapper(adListener));
                } catch (RemoteException e) {
                    Preconditions.warn("Failed to set AdListener.", e);
                }
                // If build throws, adLoader stays null when it reaches StringUtils.loadAd.
                AdLoader adLoader = null;
                try {
                    adLoader = new AdLoader(this, builder.build());
                } catch (RemoteException e) {
                    Preconditions.error("Failed to build AdLoader.", e);
                }

                StringUtils.loadAd(adLoader);
            }
        } else {
            small_banner_layout.setVisibility(View.GONE);
        }
    }

    public final void populateBannerAd(final NativeBannerAd nativeBannerAd) {

        // Drops any earlier view binding of this ad before it is tied to the newly inflated views.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(ImageSwapActivity_img.this);

        // Inflate the Ad view.
        adContainer = (LinearLayout) inflater.inflate(R.layout.small_facebook_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adContainer);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(ImageSwapActivity_img.this, nativeBannerAd, nativeAdLayout);
        // Cleared first so the container holds exactly one AdOptionsView.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
// Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adContainer.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button react to clicks. The icon view is passed
        // separately for the ad to render into.
        nativeBannerAd.registerViewForInteraction(
                adContainer,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    public void onItemChanged(int position) {

    }

    public class SwapTouchCallback extends ItemTouchHelper.Callback {

        public SwapTouchCallback(ImageSwapActivity_img imageSwapActivity) {
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The same constant is returned for every holder, so each grid item gets identical
            // movement rules whatever its position.
            return 3342336;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

            // Moves an item one step at a time so the items between shift over. For example,
            // dragging from 0 to 2 in [A,B,C] swaps (0,1) giving [B,A,C], then (1,2) giving
            // [B,C,A].
            if (source.getAdapterPosition() < target.getAdapterPosition()) {
                for (int i = source.getAdapterPosition(); i < target.getAdapterPosition(); i++) {
                    Collections.swap(imageAdapter.imageList, i, i + 1);
                }
            } else {
                for (int i = source.getAdapterPosition(); i > target.getAdapterPosition(); i--) {
                    Collections.swap(imageAdapter.imageList, i, i - 1);
                }
            }
            // The arguments are read before the call, so they are the positions from before this
            // move is reported.
            imageAdapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());

            // A Handler created here posts to this thread's looper; one second after each move the
            // whole grid is rebound. Several quick moves queue several rebinds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageAdapter.notifyDataSetChanged();
                }
            }, 1000);

            // Returning true tells ItemTouchHelper that the move was applied.
            return true;
        }
    }

    public final void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {


        // The asset views are registered on adView first, since the getters used below return
        // these registered views.
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        Log.i("yyy", "nativeAd--" + nativeAd);
        Log.i("yyy", "adView--" + adView);
        Log.i("yyy", "onUnifiedNativeAdLoaded--");

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing body leaves an INVISIBLE gap, while a missing icon below uses GONE and
        // collapses its space.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        // The cast assumes the loaded ad object is a NativeAdImpl; any other type throws
        // ClassCastException.
        NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
        if (nativeAdImpl.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Called last, after every asset view is set and filled, so the ad is tied to the views
        // set above.
        adView.setNativeAd(nativeAd);

    }

}
