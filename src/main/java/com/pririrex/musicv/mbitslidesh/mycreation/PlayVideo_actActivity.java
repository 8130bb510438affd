/*
 * Plays a finished video whose path arrives in the "video_path" intent extra, and offers ways to
 * share that file through a FileProvider content URI. On creation it logs an analytics event and,
 * when the network is up, requests one native ad (Facebook or AdMob, chosen by
 * AdConfig.useFacebook) for the top container. It then deletes the files in
 * AppPaths.videoDirectory and shows either a rate dialog (right after a video was created) or an
 * interstitial through AdConfig.showAd. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy, where the native ads kept in fields are also destroyed. Back presses
 * are handed to ExitAdHelper.
 */
package com.pririrex.musicv.mbitslidesh.mycreation;

import app.core.AdConfig;
import app.core.AdListenerWrapper;
import app.core.AdLoader;
import app.core.AdLoaderBuilder;
import app.core.AdNetworkChecker;
import app.core.AdsProvider;
import app.core.AppPaths;
import app.FbNativeAdListener;
import app.NativeAdFallbackListener;
import app.core.NativeAdImpl;
import app.core.NativeAdListenerWrapper;
import app.core.AdapterCreator;
import app.core.Preconditions;
import app.core.StringUtils;
import app.core.TextFormatter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.pririrex.musicv.mbitslidesh.MainActivity;
import com.pririrex.musicv.mbitslidesh.R;
import com.pririrex.musicv.mbitslidesh.SplashActivity;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayVideo_actActivity extends AppCompatActivity {
    /**
     * Starts true and is cleared by the first DATA_EFFECT broadcast the receiver handles, so later
     * broadcasts to this activity instance show nothing.
     */
    public boolean interstitialShown = true;
    public ImageView backButton;
    /**
     * Holds the last value from the dialog's rating bar. It starts at 4, so pressing rate-now
     * without touching the bar counts as above 3 and opens the store page.
     */
    public float rating = 4;
    /**
     * Set from the intent in onCreate. The same string is used as a file path for media scanning
     * and sharing, and is parsed as a URI for playback.
     */
    public String videoPath;
    public VideoView mVideoView;
    public NativeAdLayout nativeAdContainer;
    public NativeAd nativeAd;
    public FrameLayout adContainerBig;
    public LinearLayout fbAdView;
    /**
     * Latest AdMob native ad; the load listener destroys the previous one before replacing it, and
     * onDestroy destroys whatever is held last.
     */
    public UnifiedNativeAd googleNativeAd;
    public Space adSpacer;
    public DataEffectReceiver dataEffectReceiver;

    public PlayVideo_actActivity() {
        new Handler();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Logs frames 1 to 4 of the current thread's stack at debug level, skipping frame 0; the
        // loop needs the stack to hold at least five frames.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; i++) {
            Log.d(">>>>>>>..t..", "" + i + " : " + stackTrace[i].toString());
        }


        setContentView(R.layout.activity_play_video);

        // The analytics instance is a static field on MainActivity; it is created here if still
        // null, so this logEvent call and the one after video creation have an instance to use.
        if (MainActivity.firebaseAnalytics == null) {
            MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        Log.d(">>>>---", " --- video_play_activity_oncreate -- ");
        Bundle bundle2 = new Bundle();
        MainActivity.firebaseAnalytics.logEvent("video_play_activity_oncreate", bundle2);

        adContainerBig = findViewById(R.id.lytTempBig);
        // The ad area is shown and an ad requested only with a network connection; without one the
        // whole container is GONE and no ad request is made.
        if (AdNetworkChecker.isNetworkAvailable(PlayVideo_actActivity.this)) {
            adContainerBig.setVisibility(View.VISIBLE);
            if (AdConfig.useFacebook) {
                nativeAdContainer = findViewById(R.id.native_ad_container);
                // The ad is kept in a field so that onDestroy can destroy it; the listener is
                // given this activity.
                nativeAd = new NativeAd(this, AdConfig.facebookPlacementId);
                nativeAd.loadAd();
                nativeAd.setAdListener(new FbNativeAdListener(this));
            } else {
                String adUnitId = AdConfig.admobUnitId;

                AdNetworkChecker.checkNotNull(this, "context cannot be null");
                // The builder comes from the shared AdsProvider factory and is bound to this
                // activity, the configured unit id and a new AdapterCreator.
                AdLoaderBuilder builder = AdsProvider.instance.builderFactory.createAdLoaderBuilder(this, adUnitId, new AdapterCreator());

                final FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                // Runs for each loaded ad. It destroys the ad held before, makes the placeholder
                // visible if it was GONE, inflates a fresh ad view, binds its asset views, fills
                // them from the ad, attaches the ad and finally swaps the view into the
                // placeholder.
                UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener = (UnifiedNativeAd unifiedNativeAd) ->
                {
                    // release the previously loaded ad before keeping the new one
                    if (googleNativeAd != null) {
                        googleNativeAd.destroy();
                    }
                    googleNativeAd = unifiedNativeAd;
                    if (frameLayout.getVisibility() == View.GONE) {
                        frameLayout.setVisibility(View.VISIBLE);
                        Log.i("gg--", "GONE--");
                    }
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                            .inflate(R.layout.ads_native_google, null);

                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    Log.i("gg--", "populateUnifiedNativeAdsView--");
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    com.google.android.gms.ads.formats.MediaView mediaView = (com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ad_media);
                    ViewGroup.LayoutParams params = mediaView.getLayoutParams();
                    // The media view height is one fifth of the screen height stored by
                    // SplashActivity (for example 1920 px gives 384 px), and the width fills the
                    // parent; the spacer and the Facebook media view use the same rule.
                    params.height = SplashActivity.screenHeight / 5;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    Log.i("gg--", "params.height--" + params.height);
                    Log.i("gg--", "params.width--" + params.width);
                    mediaView.setLayoutParams(params);
                    adView.setMediaView(mediaView);
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    // The icon is read through a cast to NativeAdImpl. A missing icon makes the
                    // icon view GONE, so it takes no space, while a missing body or call-to-action
                    // below only becomes INVISIBLE and keeps its space.
                    if (((NativeAdImpl) unifiedNativeAd).icon == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(((NativeAdImpl) unifiedNativeAd).icon.drawable);
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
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

                    // The ad is attached only after every asset view is registered and filled.
                    adView.setNativeAd(unifiedNativeAd);

                    // Clearing first keeps only the newest ad view inside the placeholder.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                };

                try {
                    // A RemoteException while adding either listener is only logged, and the build
                    // and load still go ahead.
                    builder.withNativeAdListener(new NativeAdListenerWrapper(listener));
                } catch (RemoteException e) {
                    Preconditions.logError("Failed to add google native ad listener", e);
                }

                // The fallback listener is given the same placeholder frame that the success path
                // fills.
                NativeAdFallbackListener adListener = new NativeAdFallbackListener(this, frameLayout);
                try {
                    builder.withAdListener(new AdListenerWrapper(adListener));
                } catch (RemoteException e) {
                    Preconditions.logError("Failed to set AdListener.", e);
                }

                AdLoader adLoader = null;
                try {
                    // If construction throws, adLoader stays null and that null is what gets passed
                    // on below.
                    adLoader = new AdLoader(this, builder.build());
                } catch (RemoteException e) {
                    Preconditions.logWarning("Failed to build AdLoader.", e);
                }
                // The request is started through StringUtils.load with the loader built above.
                StringUtils.load(adLoader);
            }
        } else {
            adContainerBig.setVisibility(View.GONE);
        }

        adSpacer = findViewById(R.id.space);
        // The spacer gets the same one-fifth height as the ad media views, so the layout sets
        // aside matching room below.
        ViewGroup.LayoutParams params = adSpacer.getLayoutParams();
        params.height = SplashActivity.screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        adSpacer.setLayoutParams(params);

        // Listens for the effect broadcast that can trigger the one-time interstitial. From
        // Android 13 the receiver says it is exported, as Android 14 asks of a target of 34.
        dataEffectReceiver = new DataEffectReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dataEffectReceiver, new IntentFilter("com.origin.GET_THE_DATA"), Context.RECEIVER_EXPORTED);
        } else {
            // Before Android 13 the overload without flags is used, since the export flag
            // constants come with API 33.
            registerReceiver(dataEffectReceiver, new IntentFilter("com.origin.GET_THE_DATA"));
        }

        mVideoView = (VideoView) findViewById(R.id.play_video_view);
        // The scan broadcast asks the system media scanner to index the file. Any exception here,
        // including the NullPointerException that new File throws when the extra is missing, is
        // printed and ignored.
        videoPath = getIntent().getStringExtra("video_path");
        try {
            File file = new File(videoPath);
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
            sendBroadcast(intent);
        } catch (Exception e2) {
            e2.printStackTrace();
        }


        backButton = findViewById(R.id.share_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayVideo_actActivity.this.onBackPressed();
            }
        });

        // Playback begins in PreparedListener once the player is ready, and the controller is
        // anchored to the video view so it appears over it.
        mVideoView.setVideoURI(Uri.parse(videoPath));
        mVideoView.requestFocus();
        mVideoView.setOnPreparedListener(new PreparedListener());
        mVideoView.setOnCompletionListener(new CompletionListener());
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediaController);
        File f = new File(AppPaths.videoDirectory);
        // Deletes each direct entry of the video working directory. File.delete removes a
        // subdirectory only if it is empty, so folders with content stay.
        if (f.isDirectory()) {
            String[] children = f.list();
            for (String aChildren : children) {
                (new File(f, aChildren)).delete();
            }
        }
        // The flag is cleared right away, so the toast, the creation event and the rate dialog
        // happen once per created video; any other arrival shows an interstitial through
        // AdConfig.showAd.
        if (AdConfig.videoCreated) {
            AdConfig.videoCreated = false;
            Toast.makeText(this, "Video Created Successfully!", Toast.LENGTH_SHORT).show();

            Log.d(">>>>---", " --- videoCreated_Successfully -- ");
            Bundle bundle2_videoCreated_Successfully = new Bundle();
            MainActivity.firebaseAnalytics.logEvent("videoCreated_Successfully", bundle2_videoCreated_Successfully);
            showRateDialog();
        } else {
            AdConfig.showAd(this);
        }


        // Sets the back view's click listener again; a view keeps a single click listener, so this
        // one is the one in effect, and it also goes to onBackPressed.
        findViewById(R.id.share_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_insta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");

                // The authority is the package name plus ".provider". getUriForFile throws
                // IllegalArgumentException when the file lies outside the paths set up for that
                // provider.
                Uri photoURI = FileProvider.getUriForFile(PlayVideo_actActivity.this, getApplicationContext().getPackageName() + ".provider", new File(getVideoPath()));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                shareIntent.putExtra(Intent.EXTRA_TEXT, TextFormatter.format("\nI’ve use this Application. Download on Google Play..  https://play.google.com/store/apps/details?id=" + getPackageName()));
                shareIntent.setPackage("com.instagram.android");
                try {
                    startActivity(Intent.createChooser(shareIntent, "Share Video..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(PlayVideo_actActivity.this, "Please Install Instagram", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.iv_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");

                Uri photoURI = FileProvider.getUriForFile(PlayVideo_actActivity.this, getApplicationContext().getPackageName() + ".provider", new File(getVideoPath()));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                shareIntent.putExtra(Intent.EXTRA_TEXT, TextFormatter.format("\nI’ve use this Application. Download on Google Play..  https://play.google.com/store/apps/details?id=" + getPackageName()));
                shareIntent.setPackage("com.whatsapp");
                try {
                    startActivity(Intent.createChooser(shareIntent, "Share Video..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(PlayVideo_actActivity.this, "Please Install Whatsapp", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ((ImageView) findViewById(R.id.iv_fb)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");

                Uri photoURI = FileProvider.getUriForFile(PlayVideo_actActivity.this, getApplicationContext().getPackageName() + ".provider", new File(getVideoPath()));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                shareIntent.putExtra(Intent.EXTRA_TEXT, TextFormatter.format("\nI’ve use this Application. Download on Google Play..  https://play.google.com/store/apps/details?id=" + getPackageName()));
                shareIntent.setPackage("com.facebook.katana");
                try {
                    startActivity(Intent.createChooser(shareIntent, "Share Video..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(PlayVideo_actActivity.this, "Please Install Facebook", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ((ImageView) findViewById(R.id.iv_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, no package is set here, so the chooser lists every app
                // that accepts a video. The app name is added as the subject, and a missing
                // handler is ignored without any message.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");

                Uri photoURI = FileProvider.getUriForFile(PlayVideo_actActivity.this, getApplicationContext().getPackageName() + ".provider", new File(getVideoPath()));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                shareIntent.putExtra(Intent.EXTRA_TEXT, TextFormatter.format("\nI’ve use this Application. Download on Google Play..  https://play.google.com/store/apps/details?id=" + getPackageName()));
                try {
                    startActivity(Intent.createChooser(shareIntent, "Share Video..."));
                } catch (android.content.ActivityNotFoundException ex) {
                }
            }
        });
    }

    /**
     * Both preference flags default to true. The dialog appears only when NotNow is still true,
     * the coin flip gives 0 and Rated is still true; every other case shows an ad instead. For
     * example, after one "not now" tap, NotNow is false and each later call goes straight to
     * AdConfig.showAd.
     */
    public void showRateDialog() {
        boolean isRated = PreferenceManager.getDefaultSharedPreferences(PlayVideo_actActivity.this).getBoolean("Rated", true);
        boolean isRatedNotNowClick = PreferenceManager.getDefaultSharedPreferences(PlayVideo_actActivity.this).getBoolean("NotNow", true);
        Log.i("ads---", "isRated----" + isRated);
        Log.i("ads---", "isRatedNotNowClick----" + isRatedNotNowClick);
        if (isRatedNotNowClick) {
            Random rand = new Random();
            // nextInt(2) returns 0 or 1, so on average about half the eligible calls show the
            // dialog.
            int random = rand.nextInt(2);
            Log.i("ads---", "random----" + random);
            if (random == 0) {
                if (isRated) {
                    final Dialog dialog = new Dialog(PlayVideo_actActivity.this);
                    dialog.setContentView(R.layout.app_rate_new_dilog);

                    TextView txtRateNow = (TextView) dialog.findViewById(R.id.RateNow);
                    TextView txtNotNow = (TextView) dialog.findViewById(R.id.MaybeLater);

                    RatingBar rt = (RatingBar) dialog.findViewById(R.id.ratingbar);

                    rt.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rate, boolean fromUser) {
                            // The outer field is updated on each change and keeps its value for
                            // this activity instance.
                            rating = rate;
                        }
                    });
                    txtRateNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no network the dialog is dismissed and neither preference is
                            // written, so the dialog can appear again later.
                            if (AdNetworkChecker.isNetworkAvailable(PlayVideo_actActivity.this)) {
                                // Any rate-now tap with a network stores NotNow as false, so from
                                // then on showRateDialog only shows ads.
                                PreferenceManager.getDefaultSharedPreferences(PlayVideo_actActivity.this).edit().putBoolean("NotNow", false).apply();
                                Log.i("ads---", "getNumStars--" + rating);
                                // With the default 4 this branch is taken; a rating of 3 or less
                                // only gets the thanks toast and leaves Rated unchanged.
                                if (rating > 3) {
                                    PreferenceManager.getDefaultSharedPreferences(PlayVideo_actActivity.this).edit().putBoolean("Rated", false).apply();
                                    String packageName = getPackageName();

                                    final Uri marketUri = Uri.parse("market://details?id=" + packageName);
                                    final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                                    // NO_HISTORY keeps the store screen out of the back stack, and
                                    // NEW_DOCUMENT with MULTIPLE_TASK opens it in a separate task.
                                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                                    try {
                                        startActivity(marketIntent);
                                    } catch (ActivityNotFoundException e) {
                                        // If no app handles the market scheme, the same details
                                        // page is opened as a web address instead.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                    }
                                    Toast.makeText(PlayVideo_actActivity.this, "Thank You For Rating", Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(PlayVideo_actActivity.this, "Thank You For Rating", Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                Toast.makeText(PlayVideo_actActivity.this, "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    txtNotNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Storing NotNow as false makes later calls skip the dialog and show
                            // an ad.
                            PreferenceManager.getDefaultSharedPreferences(PlayVideo_actActivity.this).edit().putBoolean("NotNow", false).apply();
                        }
                    });
                    dialog.show();
                } else {
                    AdConfig.showAd(this);
                }
            } else {
                AdConfig.showAd(this);
            }
        } else {
            AdConfig.showAd(this);
        }
    }

    /**
     * Returns the path read in onCreate; it is null before onCreate runs or when the extra is
     * missing.
     */
    public final String getVideoPath() {
        return videoPath;
    }


    /**
     * Unregisters the ad from any views it was bound to before, then inflates the Facebook layout
     * without attaching it and adds it to nativeAdContainer. The ad-choices container is looked up
     * on the activity, so it is found only after this view is added. Finally the text views are
     * filled and the views are registered for clicks.
     */
    public final void populateFbNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this);
        fbAdView = (LinearLayout) inflater.inflate(R.layout.ads_native_fb, nativeAdContainer, false);
        nativeAdContainer.addView(fbAdView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = fbAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = fbAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = fbAdView.findViewById(R.id.native_ad_media);
        ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
        params.height = SplashActivity.screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(params);
        TextView nativeAdSocialContext = fbAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = fbAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = fbAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = fbAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // A missing call-to-action hides the button with INVISIBLE, so the layout keeps its space.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the button are registered as clickable; the media and icon views are
        // passed to registerViewForInteraction on their own.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                fbAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    public void onDestroy() {
        // The receiver and the native ads are released with the screen.
        unregisterReceiver(dataEffectReceiver);
        // Each ad is destroyed only if it was created, because the path taken in onCreate decides
        // which field, if any, holds an ad.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (googleNativeAd != null) {
            googleNativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen depends on what ExitAdHelper
        // does with this activity.
        ExitAdHelper.show(this);

    }

    public class PreparedListener implements MediaPlayer.OnPreparedListener {

        /**
         * Starts playback as soon as the player is prepared and adds a size listener that calls
         * start again on each size change; start on a player that is already playing keeps it
         * playing.
         */
        public void onPrepared(MediaPlayer mp) {
            mp.start();
            mp.setOnVideoSizeChangedListener(new VideoSizeListener());

        }

        public class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
            public void onVideoSizeChanged(MediaPlayer mp, int arg1, int arg2) {
                mp.start();

            }
        }
    }

    /**
     * Completion is handled with no action, so the video is not restarted or looped.
     */
    public class CompletionListener implements MediaPlayer.OnCompletionListener {
        public void onCompletion(MediaPlayer mp) {
        }
    }


    // shows an interstitial once when the effect broadcast arrives
    public class DataEffectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            // Only an intent whose DATA_EFFECT extra is true acts. The first one clears
            // interstitialShown, then tries the AdMob interstitial and, if that is not loaded, the
            // Facebook one. If neither is loaded, nothing shows, yet the flag stays false, so the
            // next broadcast does not try again.
            if (intent != null) {
                boolean originEvent = intent.getBooleanExtra("DATA_EFFECT", false);
                if (originEvent) {
                    if (interstitialShown) {
                        interstitialShown = false;
                        Log.e("hh1-----", "true");

                        if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded()) {
                            Log.e("hh1-----", "mInterstitialAd");
                            MainActivity.interstitialAd.delegate.show();
                        } else if (MainActivity.facebookInterstitialAd != null && MainActivity.facebookInterstitialAd.isAdLoaded()) {
                            Log.e("hh1-----", "facebookInterstitialAd");
                            MainActivity.facebookInterstitialAd.show();

                        }


                    }
                } else {
                    Log.e("hh1-----", "false");

                }
            }
        }
    }
}
