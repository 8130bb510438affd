/*
 * Lets the user pick a song from three tabbed lists, preview it, choose a start and end in
 * seconds, and return the path and range to the caller. onCreate logs an analytics event, requests
 * either a Facebook native banner or a Google native ad when a network is available, and checks
 * storage permissions. setupViews runs only once the permissions are held: directly, after a grant
 * in onRequestPermissionsResult, or from onResume while settingsPending is true. onSongPicked
 * builds a fresh MediaPlayer and a range dialog, and the trim button ends the screen through
 * finishWithRange. The resumePlayer flag is shared by onPause, onResume, onBackPressed and
 * finishWithRange to decide whether the preview keeps playing.
 */
package com.pririrex.musicv.mbitslidesh.addmusic;

import app.core.AdsProvider;
import app.core.AdEventListener;
import app.core.AdListenerWrapper;
import app.core.AdLoader;
import app.core.AdLoaderBuilder;
import app.core.AdNetworkChecker;
import app.core.AdapterCreator;
import app.core.AdInitListener;
import app.core.AdConfig;
import app.core.FinishDialogListener;
import app.core.LayoutWatcher;
import app.core.LayoutWatcher.LayoutWatcherKey;
import app.core.MusicListFragment;
import app.core.NativeAdImpl;
import app.core.NativeAdListenerWrapper;
import app.core.NativeBannerAdListener;
import app.core.OnlineSongsFragment;
import app.core.PermissionSettingsListener;
import app.core.Preconditions;
import app.core.SongPickListener;
import app.core.StorageSongFragment;
import app.core.StringUtils;
import app.core.UnifiedAdListener;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pririrex.musicv.mbitslidesh.MainActivity;
import com.pririrex.musicv.mbitslidesh.R;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMusicActivity extends AppCompatActivity implements SongPickListener {

    /**
     * Built anew on each song pick; the trim button and the dismiss listener both read this field,
     * so they act on the latest dialog.
     */
    public Dialog rangeDialog;
    public ViewPager viewPager;
    public ImageView backArrow;
    public AlertDialog.Builder dialogBuilder;
    public TabLayout tabLayout;
    public NativeBannerAd bannerAd;
    public EditText searchEditText;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; any other request
     * code is handed to the superclass.
     */
    private static final int REQUEST_PERMISSIONS = 124;
    /**
     * Result code set by finishWithRange instead of RESULT_OK, so the caller must compare against
     * this value to read the start, end and path extras.
     */
    private static final int RESULT_ADD_MUSIC = 234;

    /**
     * Holds each storage permission not yet granted; the rationale dialog's Yes button requests
     * this same list again.
     */
    public ArrayList<String> permissionsNeeded;
    /**
     * Gets an entry only when addIfPermissionMissing returns false, and onCreate picks its request
     * branch by whether this list is empty.
     */
    public ArrayList<String> permissionMessages;
    /**
     * onResume rechecks the storage permissions only while this is true; onCreate resets it to
     * false.
     */
    public boolean settingsPending = false;
    public ImageView searchIcon;
    public LinearLayout searchLayout;

    public LinearLayout nextButton;
    public LinearLayout topLayout;
    /**
     * Replaced on every pick and returned to the caller as the STRING_PATH_SONG extra.
     */
    public String selectedPath;
    /**
     * Replaced by a new player on each pick; releasePlayer, finishWithRange and onDestroy release
     * it but leave the reference in place.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Window length in seconds; defaults to 15 and is overwritten in onCreate from the "fix"
     * intent extra. It sets the seekbar gap or maximum start and the first end label.
     */
    public int fixMaxDuration = 15;
    /**
     * While true, onPause pauses and onResume restarts the preview. Each pick sets it to true;
     * back presses and finishWithRange set it to false so a closing screen does not restart
     * playback.
     */
    public boolean resumePlayer = true;
    public LinearLayout emptyAdsView;
    /**
     * Set by the trim button before the dialog is dismissed, so the dismiss listener skips
     * releasing a player that finishWithRange has already released.
     */
    public boolean rangeConfirmed = false;
    public String smallNativeType = "small_native";
    /**
     * hideSearchLayout toggles the soft keyboard only when this is true; it starts false.
     */
    public boolean showKeyboard = false;
    public UnifiedNativeAd nativeAd;
    public LinearLayout bannerAdView;

    /**
     * Stops and frees the current player; called before each new pick, on a failed prepare, on an
     * unconfirmed dialog dismiss and in onDestroy.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                // isPlaying throws IllegalStateException on a player in an invalid state, so it is
                // caught and release still runs.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
        }
    }

    /**
     * Binds the headline, body, icon and call-to-action views to the ad's assets, then hands the
     * ad to the view. A missing body or call to action becomes INVISIBLE and keeps its space,
     * while a missing icon is GONE and frees its space.
     */
    public final void populateNativeAd(UnifiedNativeAd nativeAd,
                                       UnifiedNativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        Log.i("yyy", "nativeAd--" + nativeAd);
        Log.i("yyy", "adView--" + adView);

        Log.i("yyy", "onUnifiedNativeAdLoaded--");

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        // The icon is read from the NativeAdImpl field rather than the interface, so any other
        // UnifiedNativeAd implementation raises ClassCastException here.
        NativeAdImpl adImpl = (NativeAdImpl) nativeAd;
        if (adImpl.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(adImpl.icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Called last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Swaps the search bar back for the top bar. It is used when a song is picked and by the
     * search bar's back icon.
     */
    public void hideSearchLayout() {

        searchLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.VISIBLE);

        if (showKeyboard) {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            Log.i("mfile_", "imm.isActive()--" + imm.isAcceptingText());

            // toggleSoftInput flips the keyboard's current state, so with the keyboard open this
            // call closes it.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED, 0); // hide keyboard
        }
    }

    /**
     * Wires the back arrow, the pager and the tabs. It can run from onCreate, after a permission
     * grant or from onResume, and each run builds a new adapter with new fragments.
     */
    public void setupViews() {

        backArrow = (ImageView) findViewById(R.id.add_music_back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        nextButton = (LinearLayout) findViewById(R.id.add_music_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        viewPager = (ViewPager) findViewById(R.id.add_music_viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                Log.i("ii--", "--" + i);

                // The tabs are added as Default, Online and Storage, so index 1 is Online and the
                // search icon appears only on that page.
                if (i == 1) {
                    searchIcon.setVisibility(View.VISIBLE);
                } else {
                    searchIcon.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The order of the adds fixes each tab's index. fragments and titles must grow in step,
        // because getPageTitle reads titles at the same position that getItem reads fragments.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        MusicListFragment musicListFragment = new MusicListFragment();
        adapter.fragments.add(musicListFragment);
        adapter.titles.add("Default");

        OnlineSongsFragment onlineSongsFragment = new OnlineSongsFragment();
        adapter.fragments.add(onlineSongsFragment);
        adapter.titles.add("Online");

        StorageSongFragment storageSongFragment = new StorageSongFragment();
        adapter.fragments.add(storageSongFragment);
        adapter.titles.add("Storage");

        viewPager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.add_music_tabs);
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Child 0 of the TabLayout is the strip that holds the tab views. The first tab gets a
            // 10 px left and 30 px right margin, the third gets the mirror image, and the middle
            // tab is left unchanged.
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            if (i == 0) {
                p.setMargins(10, 0, 30, 0);
                tab.requestLayout();
            } else if (i == 2) {
                p.setMargins(30, 0, 10, 0);
                tab.requestLayout();
            }
        }

    }

    /**
     * start and end are the seekbar's whole-second values. resumePlayer is cleared first so that
     * lifecycle callbacks during finishing do not restart the player, which is released before the
     * result is set.
     */
    public void finishWithRange(int start, int end) {

        resumePlayer = false;
        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.release();
        }

        Intent intent = new Intent();
        intent.putExtra("STRING_PATH_SONG", selectedPath);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        setResult(RESULT_ADD_MUSIC, intent);

        finish();
    }

    /**
     * Each pick releases the last player, then builds a new one and prepares it synchronously on
     * this thread. If setDataSource or prepare throws IOException, no dialog is shown: the new
     * player is released and a toast says the song cannot be played.
     */
    @Override
    public void onSongPicked(String path) {

        // Closes an open search bar before the dialog is shown.
        hideSearchLayout();

        selectedPath = path;

        Log.i("ii--", "path--" + path);

        // Lets onResume restart this preview if the screen is paused while the dialog is open.
        resumePlayer = true;
        try {
            releasePlayer();
            // create media player
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            // prepare blocks the UI thread until the file is ready; getDuration further down
            // depends on this step having succeeded.
            mediaPlayer.prepare();
            mediaPlayer.start();

            rangeDialog = new Dialog(this, R.style.AppTheme);

            final LayoutInflater inflater = this.getLayoutInflater();
            View dialogContent = inflater.inflate(R.layout.dialog_music_range_select, null);
            rangeDialog.setContentView(dialogContent);

            Window window = rangeDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Back still dismisses the dialog, and without a confirmed range this listener stops
            // the preview.
            rangeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    Log.i("ii--", "onDismiss--" + rangeDialog.isShowing() + "");
                    if (!rangeConfirmed) {
                        // release already running player
                        releasePlayer();
                    }
                }
            });

            final TextView cutStart = rangeDialog.findViewById(R.id.tv_cut_start);
            final TextView cutEnd = rangeDialog.findViewById(R.id.tv_cut_end);
            final TextView audioEnd = rangeDialog.findViewById(R.id.tv_audio_end);
            final ImageView trim = rangeDialog.findViewById(R.id.bt_trim);
            final LinearLayout dialogView = rangeDialog.findViewById(R.id.main_dialog_view);
            dialogView.setBackgroundResource(R.drawable.drawable_gradient_curve);

            final CrystalRangeSeekbar rangeSeekbar = rangeDialog.findViewById(R.id.rangeSeekbar);

            trim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before dismiss so the dismiss listener, which dismiss triggers, skips
                    // the second release.
                    rangeConfirmed = true;

                    int start = rangeSeekbar.getSelectedMinValue().intValue();
                    int end = rangeSeekbar.getSelectedMaxValue().intValue();

                    finishWithRange(start, end);

                    rangeDialog.dismiss();
                }

            });

            // getDuration is in milliseconds and integer division truncates, so 185400 ms gives
            // 185 s and the seekbar runs from 0 to 185.
            int duration = mediaPlayer.getDuration() / 1000;

            // MainActivity.fixedStart chooses the mode: with it set, the thumbs keep a fixed gap
            // of fixMaxDuration seconds; otherwise only the right thumb's starting position is
            // fixMaxDuration.
            if (MainActivity.fixedStart) {
                rangeSeekbar.setFixGap(fixMaxDuration);
            } else {
                rangeSeekbar.setMaxStartValue(fixMaxDuration);
            }
            rangeSeekbar.setMaxValue(duration);
            rangeSeekbar.setMinValue(0f);

            rangeSeekbar.setLeft(0);
            rangeSeekbar.setRight(12);
            rangeSeekbar.apply();

            // The total-length label shows the full duration and the end label shows
            // fixMaxDuration; the start label keeps its layout text until a thumb moves.
            audioEnd.setText(formatDuration(duration));
            cutEnd.setText(formatDuration(fixMaxDuration));

            // Updates both labels on every drag step. The seek below waits for the final value, so
            // playback jumps only once, when the thumb is released.
            rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                @Override
                public void valueChanged(Number min_value, Number max_value) {
                    cutStart.setText(formatDuration(min_value.intValue()));
                    cutEnd.setText(formatDuration(max_value.intValue()));
                }
            });

            rangeSeekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                @Override
                public void finalValue(Number min_value, Number max_value) {
                    seekPlayer(min_value.intValue());
                }
            });

            // Taps outside do not close the dialog, but back does, which runs the dismiss
            // listener.
            rangeDialog.setCanceledOnTouchOutside(false);
            rangeDialog.show();

        } catch (IOException e) {
            e.printStackTrace();
            releasePlayer();
            Toast.makeText(this, "Song cannot be played", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Converts seconds to the milliseconds seekTo expects, so 12 becomes 12000.
     */
    public void seekPlayer(int min_value) {
        mediaPlayer.seekTo(min_value * 1000);
    }

    /**
     * Formats whole seconds for the dialog labels. For example, 125 gives 60-second division 2
     * remainder 5, which becomes "02:05".
     */
    public String formatDuration(int duration) {

        String str = null;
        DecimalFormat decimalFormat = new DecimalFormat("00");

        // shorter durations are shown as mm:ss, longer ones as hh:mm:ss
        if (duration < 3599) {
            // The limit is 3599 exclusive, so 3598 gives "59:58" while 3599 takes the other branch
            // and gives "00:59:59".
            return decimalFormat.format(duration / 60 + Integer.parseInt("0")) + ":" + decimalFormat.format((duration % 60 + Integer.parseInt("0")));
        } else {
            try {
                // For 3725, totalMinutes is 62, sec is 5, hours is 1 and minutes is 2.
                int totalMinutes = (duration / 60 + Integer.parseInt("0"));
                int sec = duration % 60 + Integer.parseInt("0");
                int hours = totalMinutes / 60 + Integer.parseInt("0");
                int minutes = totalMinutes % 60 + Integer.parseInt("0");

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(decimalFormat.format(hours));
                stringBuilder.append(":");
                stringBuilder.append(decimalFormat.format(minutes));
                stringBuilder.append(":");
                stringBuilder.append(decimalFormat.format(sec));

                str = stringBuilder.toString();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
        // Only the hours branch reaches this point; if str were still null, the
        // NullPointerException is caught and an empty string is returned.
        try {
            return str.toString();
        } catch (Exception e1) {
            return "";
        }
    }

    /**
     * Backs the pager with two parallel lists that setupViews fills. getCount follows fragments,
     * so titles needs at least as many entries for getPageTitle.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * For request code 1 with RESULT_OK, the incoming intent is returned to this screen's caller
     * as RESULT_OK. This is a different result code from finishWithRange's, and the extras are
     * written back with their own values.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 1:

                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("STRING_PATH_SONG");
                    String name = data.getStringExtra("STRING_SONG_NAME");

                    data.putExtra("STRING_PATH_SONG", path);
                    data.putExtra("STRING_SONG_NAME", name);

                    // finish with result
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }

                break;

        }

    }

    /**
     * resumePlayer is cleared on every back press, including one that only closes the search bar,
     * so onResume will not restart the preview until another song is picked.
     */
    @Override
    public void onBackPressed() {

        resumePlayer = false;

        // The first back press closes the search bar and clears its text; only a press with the
        // bar hidden goes on to the dispatcher.
        if (searchLayout.getVisibility() == LinearLayout.VISIBLE) {
            Log.i("rr_", "getVisibility--" + searchLayout.getVisibility());// visible

            searchLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            searchEditText.setText("");

        } else {
            Log.i("rr_", "imm.onBackPressed()--" + searchLayout.getVisibility());

            getOnBackPressedDispatcher().onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs stack frames 1 to 4 to the debug log, so the stack must hold at least five
        // elements.
        final StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; i++) {
            Log.d(">>>>>>>..t..", i + " : " + stack[i].toString());
        }

        setContentView(R.layout.activity_add_music);
        // The analytics instance lives in a static field on MainActivity and is created here only
        // if nothing has set it yet.
        if (MainActivity.firebaseAnalytics == null) {
            // Obtain the FirebaseAnalytics instance.
            MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }

        Log.d(">>>>---", " --- music__activity_oncreate -- ");
        Bundle bundle = new Bundle();
        MainActivity.firebaseAnalytics.logEvent("music__activity_oncreate", bundle);

        emptyAdsView = (LinearLayout) findViewById(R.id.ivEmptyAdsView);

        // show ads banner
        LinearLayout smallBannerLayout = (LinearLayout) findViewById(R.id.small_banner_layout);

        //check internet
        if (AdNetworkChecker.isNetworkAvailable(this)) {
            smallBannerLayout.setVisibility(View.VISIBLE);

            // create ad
            if (AdConfig.facebookAdsEnabled) {
                // facebook native small
                bannerAd = new NativeBannerAd(AddMusicActivity.this, AdConfig.facebookBannerPlacementId);
                bannerAd.setAdListener(new NativeBannerAdListener(AddMusicActivity.this));

                // load ad
                bannerAd.loadAd();
            } else {
                // google
                AdNetworkChecker.initialize(this, new AdInitListener(this));

                String adUnitId = AdConfig.googleNativeAdUnitId;

                AdNetworkChecker.checkNotNull(this, "context cannot be null");
                // The builder gets a native-ad listener that renders into fl_adplaceholder and an
                // event listener before it is built.
                AdLoaderBuilder builder = AdsProvider.instance.builderFactory
                        .createAdLoaderBuilder(this, adUnitId, new AdapterCreator());

                final FrameLayout adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

                UnifiedAdListener adListener = new UnifiedAdListener(this, adPlaceholder);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    builder.withNativeAdListener(new NativeAdListenerWrapper(adListener));
                } catch (RemoteException e) {
                    Preconditions.warn("Failed to add google native ad listener", e);
                }

                AdEventListener adEventListener = new AdEventListener(this);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    builder.withAdListener(new AdListenerWrapper(adEventListener));
                } catch (RemoteException e) {
                    Preconditions.warn("Failed to set AdListener.", e);
                }

                AdLoader adLoader;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // If building fails, the RemoteException is logged and the null adLoader is
                    // still passed to StringUtils.loadAd.
                    adLoader = new AdLoader(this, builder.build());
                } catch (RemoteException e) {
                    Preconditions.error("Failed to build AdLoader.", e);
                    adLoader = null;
                }

                StringUtils.loadAd(adLoader);
            }

        } else {
            // no internet: hide ad view
            smallBannerLayout.setVisibility(View.GONE);
        }

        // create permissions dialog
        dialogBuilder = new AlertDialog.Builder(this);

        permissionMessages = new ArrayList<String>();
        permissionsNeeded = new ArrayList<String>();

        settingsPending = false;
        // Below API 23 the permissions are granted at install time, so the views are set up at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // addIfPermissionMissing adds each missing permission to permissionsNeeded and returns
            // false when no rationale is due, which adds a message here.
            if (!addIfPermissionMissing(permissionsNeeded, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionMessages.add("Read Files.");
            }
            if (!addIfPermissionMissing(permissionsNeeded, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionMessages.add("Write Files.");
            }

            // When anything is missing, both inner branches request the same list, and setupViews
            // waits for onRequestPermissionsResult to report a grant.
            if (permissionsNeeded.size() > 0) {

                if (permissionMessages.size() > 0) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Log.d("PPPPP===>", "===000===");
                        requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                                REQUEST_PERMISSIONS);
                    }
                    else {
                        Log.d("PPPPP===>", "===111===");
                    }

                } else {
                    Log.d("PPPPP===>", "===222===");
                    requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                            REQUEST_PERMISSIONS);
                }
            } else {
                setupViews();
            }
        } else {
            setupViews();
        }

        // Read after the permission step; the value is used only when a song is picked, so the
        // order does not change the dialog.
        fixMaxDuration = getIntent().getIntExtra("fix", 15);

        topLayout = (LinearLayout) findViewById(R.id.add_music_top_layout);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchEditText = (EditText) findViewById(R.id.et_search);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        // Shows the search bar, focuses the field, forces the keyboard open and clears any earlier
        // query.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                searchLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
                searchEditText.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0); // show keyboard

                searchEditText.setText("");
            }
        });

        // Closes the search bar and clears the query without leaving the screen.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // handle ime keyboard hide
                hideSearchLayout();

                searchEditText.setText("");
            }
        });

        // replace any watcher registered for this key with a new one
        LayoutWatcherKey watcherKey = new LayoutWatcherKey() {
        };
        if (LayoutWatcher.watchers.containsKey(watcherKey)) {
            LayoutWatcher watcher = LayoutWatcher.watchers.get(watcherKey);
            watcher.key = null;
            watcher.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(watcher);
            LayoutWatcher.watchers.remove(watcherKey);
        }
        LayoutWatcher.watchers.put(watcherKey, new LayoutWatcher(this, watcherKey));
    }

    /**
     * Pauses the preview only while resumePlayer is true; an IllegalStateException from a player
     * in an invalid state is caught.
     */
    @Override
    public void onPause() {

        super.onPause();

        if (resumePlayer) {
            if (mediaPlayer != null) {

                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The player goes with the screen, whether or not a song was picked.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        if (requestCode == REQUEST_PERMISSIONS) {

            // An interrupted request gives empty arrays: a cancellation, which grants nothing.
            if (grantResults.length == 0) {
                return;
            }
            // Both permissions start as granted so that one already held, and so absent from the
            // request, counts as granted. For example, if only WRITE was requested and denied,
            // READ stays granted, WRITE is denied and the denial branch runs.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            // Initial
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // Fill with results
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(this, "Permission is Granted.", Toast.LENGTH_SHORT).show();

                setupViews();

            } else {
                // Permission Denied
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Storage Permission Is Require to Access Media File from Device." +
                            "Settings screen.\n\nSelect Permissions -> Enable permission");
                    builder.setCancelable(false);
                    builder.setPositiveButton(getString(R.string.settings),
                            new PermissionSettingsListener(this));
                    builder.setNegativeButton("Cancel", new FinishDialogListener(this));
                    builder.show();
                } else {
                    dialogBuilder.setMessage("Storage Permission Is Require to Access Media File from Device.").setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                                                REQUEST_PERMISSIONS);
                                    }
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            finish();
                        }
                    });
                    final AlertDialog alert = dialogBuilder.create();
                    alert.setTitle("Permission Required");
                    alert.show();
                }
            }
        } else {
            // Request codes other than REQUEST_PERMISSIONS go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Restarts a paused preview when resumePlayer is true; any exception, such as one from a
     * released player, is logged and ignored.
     */
    @Override
    public void onResume() {

        if (resumePlayer) {
            try {
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If WRITE is still denied the screen finishes. If both permissions are granted the views
        // are set up. With WRITE granted but READ denied, nothing happens.
        if (settingsPending && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                finish();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setupViews();
            }
        }

        super.onResume();
    }

    /**
     * Adds the permission to the list when it is not granted. It returns false only when the
     * permission is missing and no rationale is due; otherwise, including below API 23 or when
     * granted, it returns true.
     */
    public final boolean addIfPermissionMissing(List<String> permissionsList, String permission) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Clears the ad's earlier view registration and inflates a new banner layout into
     * native_banner_ad_container. It then puts a fresh AdOptionsView first in the choices
     * container, fills the text, and registers the title and call-to-action button as the
     * clickable views.
     */
    public final void populateBannerAd(NativeBannerAd bannerAd) {
        bannerAd.unregisterView();

        NativeAdLayout nativeBannerAdContainer = (NativeAdLayout) AddMusicActivity.this.findViewById(R.id.native_banner_ad_container);

        LayoutInflater mInflater = LayoutInflater.from(this);
        bannerAdView = (LinearLayout) mInflater.inflate(R.layout.small_facebook_banner_ad_layout, nativeBannerAdContainer, false);

        // Each call adds another inflated layout to the container, and bannerAdView points at the
        // newest one.
        nativeBannerAdContainer.addView(bannerAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = bannerAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(AddMusicActivity.this, bannerAd, nativeBannerAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = bannerAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = bannerAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = bannerAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = bannerAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = bannerAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
        // With no call to action the button is INVISIBLE, so it keeps its space in the banner
        // layout.
        nativeAdCallToAction.setVisibility(
                bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(bannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
        sponsoredLabel.setText(bannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        bannerAd.registerViewForInteraction(
                bannerAdView,
                nativeAdIconView,
                clickableViews);
    }

}
