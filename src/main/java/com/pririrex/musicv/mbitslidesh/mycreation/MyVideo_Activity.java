/*
 * Lists the video files in the app's video folder in a two-column grid and handles the share and
 * delete actions that the grid adapter sends back through this activity. It also shows one small
 * native ad at the top, either a Facebook native banner or an AdMob unified native ad, but only
 * when ads are allowed. onCreate sets up analytics, the ad request and the grid. It then either
 * asks for storage permissions under request code 100 or loads the videos at once;
 * onRequestPermissionsResult does the loading once a grant arrives. The two populate methods fill
 * the ad layouts from a loaded ad, and onDestroy releases whichever ad objects were set.
 */
package com.pririrex.musicv.mbitslidesh.mycreation;

import app.core.AdConfig;
import app.core.AdInitListener;
import app.core.AdListenerWrapper;
import app.core.AdLoadListener;
import app.core.AdLoaderBuilder;
import app.core.Preconditions;
import app.core.AdNetworkChecker;
import app.core.AdapterVideos;
import app.core.AdsProvider;
import app.core.AppPaths;
import app.core.DeleteCancelListener;
import app.core.AdapterCreator;
import app.core.FbBannerAdListener;
import app.core.NativeAdImpl;
import app.core.NativeAdListenerWrapper;
import app.core.NativeAdLoadedListener;
import app.core.AdLoader;
import app.core.StringUtils;
import app.core.NewestFirstComparator;
import app.core.TextFormatter;
import app.core.VideoDeleteListener;
import app.core.VideoItem;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.musicv.mbitslidesh.MainActivity;
import com.pririrex.musicv.mbitslidesh.R;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyVideo_Activity extends AppCompatActivity implements AdapterVideos.OnVideoActionListener {

    /**
     * Rebuilt from scratch on every loadVideos call and shared with the adapter, so positions the
     * adapter reports index into this list.
     */
    public ArrayList<VideoItem> videos;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public AdapterVideos adapter;
    public LinearLayout emptyAdsView;

    public ImageView backArrow;
    /**
     * Set only on the Facebook branch of onCreate and destroyed in onDestroy when non-null.
     */
    public NativeBannerAd bannerAd;
    public LinearLayout fbBannerView;
    public String adType = "small_native";
    /**
     * Destroyed in onDestroy when non-null; nothing in this class assigns it, so it stays null
     * unless set from outside.
     */
    public UnifiedNativeAd nativeAd;

    /**
     * Makes sure the video, work, temp and cache folders exist, then scans the video folder and
     * builds a new adapter for the grid. A file is kept only when the MIME type guessed from its
     * name starts with "video". For example, "clip.mp4" gives "video/mp4" and is kept, "a.jpg"
     * gives "image/jpeg" and is skipped, and a name with an unknown extension gives null and is
     * skipped. Because each call replaces the adapter, any listener set on an older adapter is
     * lost.
     */
    public final void loadVideos() {
        videos = new ArrayList<>();
        File file = new File(AppPaths.videoDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(AppPaths.workDir);
        if (!file.exists())
            file.mkdirs();
        file = new File(AppPaths.tempDir);
        if (!file.exists())
            file.mkdirs();
        file = new File(AppPaths.cacheDir);
        if (!file.exists())
            file.mkdirs();

        String path = null;
        videos.clear();
        File directory = new File(AppPaths.videoDir);
        if (directory.exists() && directory.listFiles() != null) {
            File[] files = directory.listFiles();
            // The files are ordered by NewestFirstComparator before filtering, so the grid shows
            // them in the comparator's order.
            Arrays.sort(files, NewestFirstComparator.instance);
            for (File file1 : files) {
                if (file1.exists()) {
                    path = file1.getPath();
                    String type = URLConnection.guessContentTypeFromName(path); // "video/mp4" etc
                    if (type != null && type.indexOf("video") == 0) {
                        VideoItem item = new VideoItem();
                        item.path = file1.getPath();
                        videos.add(item);
                    }
                }
            }
        }

        // The adapter gets this activity as its OnVideoActionListener, so shareVideo and
        // confirmDelete receive its clicks.
        adapter = new AdapterVideos(getApplicationContext(), videos, this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void shareVideo(int position, ArrayList<VideoItem> videoList) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        File file = new File(videoList.get(position).path);
        // The authority string must match a FileProvider declared by the app whose paths cover the
        // video folder. Otherwise getUriForFile throws IllegalArgumentException and sharing fails.
        Uri uri = FileProvider.getUriForFile(
                this, "com.pririrex.musicv.mbitslidesh.provider", file);

        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        String string = "\nI\u2019ve use this Application. Download on Google Play..  https://play.google.com/store/apps/details?id=" + getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, TextFormatter.format(string));

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share Video !!!"));
    }

    @Override
    public void confirmDelete(final int position, final ArrayList<VideoItem> videoList) {
        final VideoItem item = videoList.get(position);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Delete Video");
        alertDialog.setMessage("Are You Sure Want To Delete Video?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new VideoDeleteListener(this, item, position));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DeleteCancelListener(this));
        alertDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // Logs stack frames 1 to 4 of the current thread under a debug tag; this assumes the stack
        // is at least five frames deep.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; i++) {
            StackTraceElement ste = stack[i];
            Log.d(">>>>>>>..t..", i + " : " + ste.toString());
        }

        AdConfig.init(this);

        final LinearLayout smallBannerLayout = (LinearLayout) findViewById(R.id.small_banner_layout);

        // The analytics instance is a static on MainActivity and is created lazily here if this
        // screen opens first. The event is logged with an empty bundle.
        if (MainActivity.firebaseAnalytics == null) {
            MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        Log.d(">>>>---", " --- my_video_activity_oncreate -- ");
        Bundle bundle = new Bundle();
        MainActivity.firebaseAnalytics.logEvent("my_video_activity_oncreate", bundle);

        // When ads are not allowed, the banner area is hidden and no ad network is touched at all.
        boolean is_show_ads = AdNetworkChecker.canShowAds(this);

        if (is_show_ads) {
            smallBannerLayout.setVisibility(View.VISIBLE);
            if (AdConfig.facebookAdsEnabled) {
                bannerAd = new NativeBannerAd(this, AdConfig.facebookBannerId);
                bannerAd.setAdListener(new FbBannerAdListener(this));
                bannerAd.loadAd();
            } else {
                // Initialize Admob SDK & request ad
                AdNetworkChecker.initialize(this, new AdInitListener(this));
                // The AdMob loader is assembled step by step. A RemoteException while attaching
                // either listener only logs a warning, so the build still goes ahead without that
                // listener.
                String unitId = AdConfig.admobNativeId;
                AdNetworkChecker.checkNotNull(this, "context cannot be null");
                AdLoaderBuilder builder = AdsProvider.instance.builderFactory
                        .createAdLoaderBuilder(this, unitId, new AdapterCreator());
                FrameLayout adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                // The loaded-ad callback receives the placeholder frame, which is where the native
                // ad view is meant to appear.
                NativeAdLoadedListener loadedListener = new NativeAdLoadedListener(this, adPlaceholder);
                try {
                    builder.withNativeAdListener(new NativeAdListenerWrapper(loadedListener));
                } catch (RemoteException e) {
                    Preconditions.warn("Failed to add google native ad listener", e);
                }
                AdLoadListener adListener = new AdLoadListener(this);
                try {
                    builder.withAdListener(new AdListenerWrapper(adListener));
                } catch (RemoteException e) {
                    Preconditions.warn("Failed to set AdListener.", e);
                }
                AdLoader loader;
                try {
                    loader = new AdLoader(this, builder.build());
                } catch (RemoteException e) {
                    Preconditions.error("Failed to build AdLoader.", e);
                    // If building fails, the loader is left null and is still handed to
                    // StringUtils.loadAd.
                    loader = null;
                }
                StringUtils.loadAd(loader);
            }
        } else {
            smallBannerLayout.setVisibility(View.GONE);
        }

        emptyAdsView = (LinearLayout) findViewById(R.id.ivEmptyAdsView);

        recyclerView = (RecyclerView) findViewById(R.id.rv_fr_albumvideo);
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        // The request is made only when neither permission is granted. If either one is already
        // granted, the videos load straight away through the else branch.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 must match the case in onRequestPermissionsResult, which is where
            // loadVideos runs after the user answers.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 100);

        } else {
            Log.e("Else", "Else");
            loadVideos();
        }
        // The adapter only exists once the videos have been loaded
        if (adapter != null) {
            // When permissions were just requested, the adapter is still null here and this
            // assignment is skipped. The adapter built later already holds this activity as its
            // listener from its constructor.
            adapter.listener = this;
        }

        backArrow = ((ImageView) findViewById(R.id.add_music_back_arrow));
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @Override
    public void onDestroy() {
        // The native ads are released with the screen.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        loadVideos();
                    } else {
                        Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }

        }
    }


    /**
     * Removes the MediaStore rows whose _data column equals the file's path. It tries the
     * canonical path first and falls back to the absolute path only when no row was deleted and
     * the two paths differ. For example, "/sdcard/x/../v.mp4" has "/sdcard/v.mp4" as its canonical
     * form, so the second delete tries the spelling with "..". If canonicalisation throws, both
     * paths are the absolute one and the retry is skipped.
     */
    public void removeFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException unused) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        if (contentResolver.delete(uri, "_data=?", new String[]{canonicalPath}) == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri, "_data=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Fills the Facebook native banner layout from a loaded ad and binds it for clicks.
     */
    public final void populateFacebookAd(NativeBannerAd facebookAd) {

        // Unregistering first detaches the ad from any views it was bound to before, so it can be
        // registered again below.
        facebookAd.unregisterView();

        final NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot set to false and then added explicitly, so fbBannerView is
        // the inflated LinearLayout itself rather than its parent container.
        fbBannerView = (LinearLayout) inflater.inflate(R.layout.small_facebook_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(fbBannerView);

        RelativeLayout adChoicesContainer = fbBannerView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, facebookAd, nativeAdLayout);
        // The container is cleared before the options view is placed at index 0, so repeated calls
        // do not stack AdChoices icons.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = fbBannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = fbBannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = fbBannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = fbBannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = fbBannerView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(facebookAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                facebookAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(facebookAd.getAdvertiserName());
        nativeAdSocialContext.setText(facebookAd.getAdSocialContext());
        sponsoredLabel.setText(facebookAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately as the ad's icon view.
        facebookAd.registerViewForInteraction(fbBannerView, nativeAdIconView, clickableViews);
    }

    /**
     * Assigns the headline, body, call-to-action and icon views on the AdMob ad view, fills them
     * from the ad and then attaches the ad. setNativeAd comes last so the ad is registered against
     * views that are already populated.
     */
    public final void populateAdmobAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        Log.i("yyy", "nativeAd--" + nativeAd);
        Log.i("yyy", "adView--" + adView);
        Log.i("yyy", "onUnifiedNativeAdLoaded--");

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing body or call to action becomes INVISIBLE and keeps its space, while a missing
        // icon becomes GONE and collapses.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        // The cast requires the runtime ad to be a NativeAdImpl; any other implementation throws
        // ClassCastException here. The icon drawable is read from its icon field.
        NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
        if (nativeAdImpl.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAdImpl.icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        adView.setNativeAd(nativeAd);
    }

}
