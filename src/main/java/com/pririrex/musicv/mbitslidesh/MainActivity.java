/*
 * Home screen of a photo-to-video app. onCreate logs Firebase events and shows the splash
 * interstitial if it has loaded. When online, it also builds a Retrofit client for the app list
 * service and loads one native ad, from Facebook or Google depending on
 * AdConfig.useFacebookNative. Three buttons lead to the image picker or the saved videos, each
 * behind a runtime permission check; onRequestPermissionsResult offers a settings dialog after a
 * permanent denial. Static fields such as multipleMode, dialogShown, nativeAds and
 * firebaseAnalytics are shared with other screens and listeners, and firebaseAnalytics must be set
 * in onCreate before any click handler logs.
 */
package com.pririrex.musicv.mbitslidesh;

import app.core.AdapterCreator;
import app.core.Preconditions;
import app.core.AdLoaderBuilder;
import app.core.AdLoader;

import app.AppList;
import app.core.AdConfig;
import app.NativeAdFallbackListener;
import app.core.AdListenerWrapper;
import app.core.AdNetworkChecker;
import app.core.AdsProvider;
import app.AppListCallback;
import app.AppService;
import app.core.AudioStatusTask;
import app.InterstitialWrapper;
import app.MediaHierarchyListener;
import app.NativeAdEventListener;
import app.core.NativeAdImpl;
import app.core.NativeAdListenerWrapper;
import app.NoClickListener;
import app.core.PermissionChecker;
import app.Permissions;
import app.core.ServerAddress;
import app.core.StringUtils;
import app.YesClickListener;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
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
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pririrex.musicv.mbitslidesh.PhotoSelection.PickImageActivity;
import com.pririrex.musicv.mbitslidesh.application.Application;
import com.pririrex.musicv.mbitslidesh.mycreation.MyVideo_Activity;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends AppCompatActivity {

    /**
     * Set to true when the single/multiple chooser dialog is shown, and reset to false by the
     * create_mul button, which skips that dialog.
     */
    public static boolean dialogShown = false;
    /**
     * Picture mode chosen before PickImageActivity starts: the chooser's single and multiple
     * buttons set it to false or true, and create_mul forces it to true. It is static, so it
     * outlives this activity instance.
     */
    public static boolean multipleMode = false;
    public static String sharedText;
    /** Read by the song screen: when set, the trim range keeps the video's length as it moves. */
    public static boolean fixedStart;
    /**
     * All three must be granted before showPickOptionsDialog opens its chooser; otherwise they are
     * requested together with request code 2.
     */
    public static final String[] permissions = {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
    };
    public LinearLayout nativeAdView;
    public LinearLayout emptyAdsView;
    public AppService appService;
    /**
     * Set together by the buttons: create_single stores index 0 with mode 1, and my_video stores
     * index 0 with mode 2.
     */
    public int selectionIndex, selectionMode;
    public Dialog chooserDialog;
    public Dialog exitDialog;
    public Space spacer;

    /**
     * Replaced with a fresh empty list at the start of each onCreate, before the app list request
     * is sent, so a recreated activity does not start with entries from an earlier run.
     */
    public static List<AppList.Entry> nativeAds = new ArrayList<>();
    public static FirebaseAnalytics firebaseAnalytics;
    public static InterstitialWrapper interstitialAd;
    public static InterstitialAd facebookInterstitialAd;
    public static InterstitialWrapper pendingAd;
    /**
     * Top ad area: made visible only when AdNetworkChecker reports a network, and set to GONE
     * otherwise.
     */
    public FrameLayout adContainer;


    /**
     * Host for the Facebook native ad; it is assigned only in onCreate's Facebook branch, so
     * populateNativeAd depends on that branch having run.
     */
    public NativeAdLayout nativeAdLayout;
    public NativeAd nativeAd;
    public String logTag = ">>>>>--";
    /**
     * Most recent Google native ad from the loader callback; the previous one is destroyed when a
     * new one arrives, and the last one is destroyed in onDestroy.
     */
    public UnifiedNativeAd currentNativeAd;
    /**
     * Native ad view inside the exit dialog, found in setupExitDialog. The loader lambda in
     * onCreate declares its own local with the same name, so it never touches this field.
     */
    public UnifiedNativeAdView adView;

    public MainActivity() {
        new Handler();
    }

    /**
     * Opens the chooser only when all of permissions are held. If any is missing it only requests
     * them with code 2, and nothing reopens the chooser after a grant, so the user must tap again.
     */
    public final void showPickOptionsDialog() {


        if (PermissionChecker.hasPermissions(MainActivity.this, permissions)) {
            chooserDialog = new Dialog(MainActivity.this, R.style.AppTheme);

            View contentView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
            chooserDialog.setContentView(contentView);

            // The dialog uses the full-screen AppTheme style, so a transparent window background
            // lets only the custom layout's own shapes show.
            chooserDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView singleBit = chooserDialog.findViewById(R.id.single_bit);
            ImageView multiBit = chooserDialog.findViewById(R.id.multiple_bit);
            // Taps outside do not close the chooser; it is dismissed by picking one of the two
            // options.
            chooserDialog.setCanceledOnTouchOutside(false);
            chooserDialog.show();

            dialogShown = true;

            singleBit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Both handlers set the mode before starting PickImageActivity, so the new
                    // screen sees the choice from the start.
                    MainActivity.multipleMode = false;
                    Intent i = new Intent(MainActivity.this, PickImageActivity.class);
                    startActivity(i);
                    chooserDialog.dismiss();

                    Log.d(">>>>---", " --- singlIMG_optionselect_click -- ");
                    Bundle bundle = new Bundle();
                    // Relies on the static firebaseAnalytics set in onCreate; a null value here
                    // would throw.
                    firebaseAnalytics.logEvent("singlIMG_optionselect_click", bundle);

                }
            });
            multiBit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MainActivity.multipleMode = true;
                    Intent i = new Intent(MainActivity.this, PickImageActivity.class);
                    startActivity(i);
                    chooserDialog.dismiss();

                    Log.d(">>>>---", " --- multipleIMG_optionselect_click -- ");
                    Bundle bundle = new Bundle();
                    firebaseAnalytics.logEvent("multipleIMG_optionselect_click", bundle);

                }
            });
        } else {
            // Request code 2 is not told apart in onRequestPermissionsResult, which treats every
            // request code the same way.
            ActivityCompat.requestPermissions(MainActivity.this, permissions, 2);
        }


    }

    /**
     * Does no permission check of its own; the my_video button checks STORAGE_PERMISSIONS before
     * calling it. It logs the same home_category event as openImagePicker.
     */
    public void openMyVideos() {
        Intent i = new Intent(this, MyVideo_Activity.class);
        startActivity(i);
        AdNetworkChecker.trackEvent("home_category", "button", "Rhythm");
    }

    public void openImagePicker() {
        Intent i = new Intent(this, PickImageActivity.class);
        startActivity(i);
        AdNetworkChecker.trackEvent("home_category", "button", "Rhythm");
    }

    /**
     * Builds the exit dialog but does not show it; the Yes and No rows get listeners that hold
     * this activity. The Google native slot starts hidden, with the empty placeholder shown until
     * an ad is bound.
     */
    public void setupExitDialog() {

        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.exit_dialog_with_ads);
        exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog window fills the screen in both directions.
        exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout yesLayout = exitDialog.findViewById(R.id.llYes);
        yesLayout.setOnClickListener(new YesClickListener(this));

        LinearLayout llNo = exitDialog.findViewById(R.id.llNo);
        llNo.setOnClickListener(new NoClickListener(this));

        LinearLayout googleNative = exitDialog.findViewById(R.id.google_native);
        LinearLayout emptyAds = exitDialog.findViewById(R.id.ivEmptyAdsViewDialog);

        // Assigns the field that stays linked to this dialog's ad slot.
        adView = exitDialog.findViewById(R.id.ad_view);
        emptyAdsView = exitDialog.findViewById(R.id.ivEmptyAdsView);

        adView.setVisibility(View.GONE);
        emptyAdsView.setVisibility(View.VISIBLE);
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // Reports children being added to or removed from the media view to a listener that holds
        // this activity.
        mediaView.setOnHierarchyChangeListener(new MediaHierarchyListener(this));

        // The asset views are registered with the ad view here; they are filled only when an ad is
        // later set on it.
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));

    }


    /**
     * Returns false when there is no active network, and true only if the active one is connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * The "package:" URI selects this app's own details page; it is started for a result with
     * request code 4.
     */
    public void openAppSettings() {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse(StringUtils.newBuilder("package:").append(getPackageName()).toString()));
        startActivityForResult(intent, 4);
    }

    /**
     * Shown after a permanent denial. Settings opens this app's details page and shows a hint
     * toast; Cancel only closes the dialog.
     */
    public void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage(getString(R.string.access_denied) + "\n" + getString(R.string.how_set_permission_storage));
        DialogInterface.OnClickListener settingsListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                openAppSettings();
                Toast.makeText(MainActivity.this, R.string.how_set_permission_storage, Toast.LENGTH_SHORT).show();
            }
        };
        builder.setPositiveButton(R.string.setting, settingsListener);
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Inflates a new Facebook ad layout into nativeAdLayout, fills it from the ad, and registers
     * it so the SDK handles impressions and clicks. nativeAdLayout must already be set, which only
     * onCreate's Facebook branch does.
     */
    public final void populateNativeAd(NativeAd nativeAd) {
        // Clears any views registered earlier for this ad before new ones are registered at the
        // end.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.ads_native_fb, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        // Looked up in the activity's view tree after nativeAdView has been added, so a container
        // inside the inflated ad layout can be found.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
        // The media height is a fifth of the screen height; for example, 1920 px gives 384 px. The
        // width fills the parent.
        params.height = SplashActivity.screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(params);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the media view and icon
        // are passed as their own arguments.
        nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    /**
     * super is not called, so this activity is not finished; BackActivity opens on top of it.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(MainActivity.this, BackActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Logs stack frames 1 through 4 of the current thread; the loop indexes the array
        // directly, so the stack must hold at least five frames.
        StackTraceElement[] t = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; i++) {

            Log.d(">>>>>>>..t..", i + " : " + t[i].toString());

        }


        setContentView(R.layout.activity_main_first);


        // Must run before any logEvent call in this class, including those in the click handlers.
        firebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.this);


        Log.d(">>>>---", " --- main_activity_oncreate -- ");
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("main_activity_oncreate", bundle);

        // Initialised before the code below reads AdConfig.useFacebookNative, facebookPlacementId
        // and googleAdUnitId.
        AdConfig.init(this);
        // A new AppOpenManager is made for the application only while AppOpenManager.appOpenAd is
        // still null.
        if (AppOpenManager.appOpenAd == null) {
            new AppOpenManager(Application.instance);
        }

        InterstitialWrapper splashAd = SplashActivity.interstitialAd;

        // Three separate analytics events record whether the splash interstitial was shown,
        // missing or not yet loaded.
        if (splashAd != null && splashAd.isLoaded()) {


            SplashActivity.interstitialAd.ad.show();

            Log.d(logTag, "google _inter show ----n ");
            Log.d(">>>>---", " ---main_act_splash_intr_show -- ");
            Bundle bundle1 = new Bundle();
            firebaseAnalytics.logEvent("main_act_splash_intr_show", bundle1);

        } else if (SplashActivity.interstitialAd == null) {

            Log.d(">>>>---", " ---main_act_splash_intr_null_else -- ");
            Bundle bundle1 = new Bundle();
            firebaseAnalytics.logEvent("main_act_splash_intr_null_else", bundle1);

        } else {

            Log.d(">>>>---", " ---main_act_splash_intr_not_loaded_else -- ");
            Bundle bundle1 = new Bundle();
            firebaseAnalytics.logEvent("main_act_splash_intr_not_loaded_else", bundle1);

        }

        nativeAds = new ArrayList<>();
        // The app list request is made only when connected; otherwise appService stays null.
        if (isNetworkConnected()) {
            // Builds the REST client for the app list service by hand
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            clientBuilder.interceptors().add(interceptor);
            OkHttpClient client = clientBuilder.build();
            List converterFactories = new ArrayList<>();
            String baseUrl = ServerAddress.resolve(SplashActivity.baseUrl);
            // A null SplashActivity.baseUrl is rejected here, and a string that HttpUrl.parse cannot
            // parse throws just below; both exceptions propagate out of onCreate.
            Objects.requireNonNull(baseUrl, "baseUrl == null");
            HttpUrl httpUrl = HttpUrl.parse(baseUrl);
            if (httpUrl == null) {
                throw new IllegalArgumentException("Illegal URL: " + baseUrl);
            }
            Objects.requireNonNull(httpUrl, "baseUrl == null");
            // Retrofit needs a base ending in "/": a path of /api/ gives the segments "api" and
            // "", so it passes, while /api gives only "api" and throws.
            List<String> pathSegments = httpUrl.pathSegments();
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
            }
            Gson mapper = new Gson();
            GsonConverterFactory converterFactory = GsonConverterFactory.create(mapper);
            Objects.requireNonNull(converterFactory, "factory == null");
            // Retrofit puts its built-in converters before the JSON factory.
            converterFactories.add(converterFactory);
            Objects.requireNonNull(client, "client == null");
            // Retrofit adds the platform's call adapter on its main-thread executor, so the
            // callback runs on the UI thread.
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(client).baseUrl(httpUrl);
            for (Object factory : converterFactories) {
                retrofitBuilder.addConverterFactory((Converter.Factory) factory);
            }
            Retrofit retrofit = retrofitBuilder.build();

            // Every AppService method call on this proxy is routed through Retrofit with client,
            // so appService has no implementation of its own.
            appService = retrofit.create(AppService.class);

            Log.e("llll.....", "....AppList.....LoadAppData...................");


            // The request runs asynchronously, and its result goes to AppListCallback, which holds
            // this activity.
            appService.getAppList("ac").enqueue(new AppListCallback(MainActivity.this));
        }

        adContainer = findViewById(R.id.lytTempBig);

        // The ad area is gated by AdNetworkChecker.isNetworkAvailable, not by isNetworkConnected
        // above.
        if (AdNetworkChecker.isNetworkAvailable(this)) {
            adContainer.setVisibility(View.VISIBLE);


            if (AdConfig.useFacebookNative) {
                nativeAdLayout = findViewById(R.id.native_ad_container);
                nativeAd = new NativeAd(this, AdConfig.facebookPlacementId);
                nativeAd.loadAd();
                nativeAd.setAdListener(new NativeAdEventListener(MainActivity.this));
            } else {

                String adUnitId = AdConfig.googleAdUnitId;

                AdNetworkChecker.checkNotNull(this, "context cannot be null");

                // The loader builder comes from the shared AdsProvider instance and is set up for
                // this unit ID and context.
                AdLoaderBuilder adLoaderBuilder = AdsProvider.instance.builderFactory.createAdLoaderBuilder(this, adUnitId, new AdapterCreator());

                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

                // Runs for each loaded Google native ad. It replaces the previous ad, reveals the
                // placeholder, inflates a fresh view, binds the assets, and swaps that view into
                // the frame.
                UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener = unifiedNativeAd -> {

                    // The old ad is released before the reference is overwritten, so only one
                    // Google native ad is held at a time.
                    if (currentNativeAd != null) {
                        currentNativeAd.destroy();
                    }


                    currentNativeAd = unifiedNativeAd;
                    if (frameLayout.getVisibility() == View.GONE) {
                        frameLayout.setVisibility(View.VISIBLE);
                        Log.i("gg--", "GONE--");
                    }

                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ads_native_google, null);


                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));

                    Log.i("gg--", "populateUnifiedNativeAdsView--");
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    MediaView mediaView = adView.findViewById(R.id.ad_media);


                    ViewGroup.LayoutParams mediaParams = mediaView.getLayoutParams();

                    // Same sizing as the Facebook media and the spacer: a fifth of the screen
                    // height.
                    mediaParams.height = SplashActivity.screenHeight / 5;
                    mediaParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    Log.i("gg--", "params.height--" + mediaParams.height);
                    Log.i("gg--", "params.width--" + mediaParams.width);

                    mediaView.setLayoutParams(mediaParams);

                    adView.setMediaView(mediaView);

                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

                    // The icon is read through NativeAdImpl, so any other UnifiedNativeAd
                    // implementation would throw ClassCastException here.
                    NativeAdImpl nativeAdImpl = (NativeAdImpl) unifiedNativeAd;
                    if (nativeAdImpl.icon == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(
                                nativeAdImpl.icon.drawable);
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }


                    ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());


                    // A missing body or call to action is made INVISIBLE, which keeps its space so
                    // the layout stays stable.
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

                    // Set only after every asset view is registered and filled, so the SDK links
                    // the populated views to this ad.
                    adView.setNativeAd(unifiedNativeAd);


                    // Clearing the frame first leaves exactly one ad view in it after each load.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                };
                // A RemoteException here is only logged, and loading goes on without the native
                // listener.
                try {
                    adLoaderBuilder.withNativeAdListener(new NativeAdListenerWrapper(listener));
                } catch (RemoteException e) {
                    Preconditions.warn("Failed to add google native ad listener", e);
                }


                // The fallback listener gets the frame so it can act on the placeholder when the
                // ad events arrive.
                NativeAdFallbackListener adListener = new NativeAdFallbackListener(this, frameLayout);

                try {
                    adLoaderBuilder.withAdListener(new AdListenerWrapper(adListener));
                } catch (RemoteException e) {
                    Preconditions.warn("Failed to set AdListener.", e);
                }

                // Stays null if build throws, and then null is passed to StringUtils.loadAd.
                AdLoader adLoader = null;
                try {
                    adLoader = new AdLoader(this, adLoaderBuilder.build());
                } catch (RemoteException e) {
                    Preconditions.error("Failed to build AdLoader.", e);
                }

                StringUtils.loadAd(adLoader);


            }
        } else {
            // Offline, the whole ad area is removed from the layout, and no ad load is started.
            adContainer.setVisibility(View.GONE);
        }


        spacer = findViewById(R.id.space);

        ViewGroup.LayoutParams spaceParams = spacer.getLayoutParams();

        // The spacer gets the same fifth-of-screen height as the ad media, for example 384 px on a
        // 1920 px screen.
        spaceParams.height = SplashActivity.screenHeight / 5;
        spaceParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        spacer.setLayoutParams(spaceParams);


        // Built once per onCreate, so the dialog and its ad slot exist before any later code shows
        // it.
        setupExitDialog();

        // The splash interstitial is shown again if it is loaded, and the chooser is opened either
        // way.
        findViewById(R.id.create_single).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                selectionIndex = 0;
                selectionMode = 1;

                InterstitialWrapper splashAd = SplashActivity.interstitialAd;

                if (splashAd != null && splashAd.isLoaded()) {


                    SplashActivity.interstitialAd.ad.show();

                    Log.d(logTag, "google _inter show ----n ");
                    Log.d(">>>>---", " ---main_act_btnClick_splash_intr_show -- ");
                    Bundle bundle1 = new Bundle();
                    firebaseAnalytics.logEvent("main_act_btnClick_splash_intr_show", bundle1);

                }
                showPickOptionsDialog();
            }
        });

        // Skips the chooser: forces multiple mode, clears dialogShown, and checks
        // IMAGE_PERMISSIONS, requesting them with code 1 if any is missing.
        findViewById(R.id.create_mul).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                multipleMode = true;

                dialogShown = false;
                if (PermissionChecker.hasPermissions(MainActivity.this, Permissions.IMAGE_PERMISSIONS)) {

                    openImagePicker();

                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, Permissions.IMAGE_PERMISSIONS, 1);
                }
            }
        });


        // Checks STORAGE_PERMISSIONS before opening the saved videos, and requests them with code
        // 0 otherwise.
        findViewById(R.id.my_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectionIndex = 0;
                selectionMode = 2;

                if (PermissionChecker.hasPermissions(MainActivity.this, Permissions.STORAGE_PERMISSIONS)) {

                    openMyVideos();

                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, Permissions.STORAGE_PERMISSIONS, 0);
                }
            }
        });


        // The audio status request is started only when a network is available.
        if (AdNetworkChecker.isNetworkAvailable(this)) {
            new AudioStatusTask(this, "http://203.0.113.10:3030/audiostatus").execute();

        }

    }

    @Override
    public void onDestroy() {
        // The native ads are released with the screen, so they don't keep it alive.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (currentNativeAd != null) {
            currentNativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Looks only at the first permission and ignores requestCode and grantResults. If it is denied
     * and no rationale should be shown, as after "don't ask again", the settings dialog appears. A
     * grant does not resume the action that was tapped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers empty arrays
        if (permissions.length > 0
                && ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            showPermissionDeniedDialog();
        }
    }

    /**
     * Tries the store app through the market: scheme, and falls back to the web store page in a
     * browser when no activity handles that scheme.
     */
    public void rate(View v) {
        StringBuilder append = new StringBuilder().append("market://details?id=");
        String packageName = getPackageName();
        Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse(append.append(packageName).toString()));
        // The store opens as a separate document and task, and is kept out of this app's history.
        rate.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(rate);
        } catch (ActivityNotFoundException e) {
            StringBuilder append2 = new StringBuilder().append("http://play.google.com/store/apps/details?id=");
            String packageName2 = getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(append2.append(packageName2).toString())));
        }
    }

    /**
     * Shares plain text through a chooser. The text names a fixed package ID rather than
     * getPackageName(), and any exception thrown here is ignored.
     */
    public void share(View view) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video Maker");

            shareIntent.putExtra(Intent.EXTRA_TEXT, "\nDownload Now: \n\nhttps://play.google.com/store/apps/details?id=" + "videomedia.photovideomaker" + "\n\n");
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
        }
    }

}
