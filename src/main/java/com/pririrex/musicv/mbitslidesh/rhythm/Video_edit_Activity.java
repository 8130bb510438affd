/*
 * Hosts the rhythm video editor. It loads particle effects from the particle.json asset and takes
 * the picked image paths from the launching intent. It drives a RhythmRecorder that renders the
 * music, particles and image onto the wave surface. Taps handled in onClick start or reset
 * playback, open the music and image pickers, add a filter panel or start a save, and picker
 * results come back through onActivityResult to restart the recorder. The recorder calls back
 * through the RecordListener methods, which toggle the play icon, update the save overlay and, in
 * onSaved, open the player screen. startTime and endTime hold the music window in milliseconds and
 * go into every start call.
 */
package com.pririrex.musicv.mbitslidesh.rhythm;

import app.core.AdConfig;
import app.core.AdInitListener;
import app.core.AdListenerWrapper;
import app.core.AdLoader;
import app.core.AdLoaderBuilder;
import app.core.SaveProgressOverlay;
import app.core.AdsProvider;
import app.core.AppStorage;
import app.core.DownloadManager;
import app.core.FacebookBannerListener;
import app.core.FilterView;
import app.core.FullToolSetup;
import app.core.MusicItem;
import app.core.NativeAdImpl;
import app.core.NativeAdListenerWrapper;
import app.core.AdapterCreator;
import app.core.AdNetworkChecker;
import app.core.NativeBannerListener;
import app.core.ParticleAdapter;
import app.core.ParticleDownloadListener;
import app.core.PausableView;
import app.core.Preconditions;
import app.core.RecordStartTask;
import app.core.RhythmRecorder;
import app.core.ShaderLoader;
import app.core.SpacingDecoration;
import app.core.StringUtils;
import app.core.SubToolSetup;
import app.core.UnifiedAdBinder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.musicv.mbitslidesh.MainActivity;
import com.pririrex.musicv.mbitslidesh.PhotoSelection.PickImageActivity;
import com.pririrex.musicv.mbitslidesh.R;
import com.pririrex.musicv.mbitslidesh.activity.Common_fActivity;
import com.pririrex.musicv.mbitslidesh.addmusic.AddMusicActivity;
import com.pririrex.musicv.mbitslidesh.mycreation.PlayVideo_actActivity;
import com.pririrex.musicv.mbitslidesh.rhythm.core.MgMusicWave_SurfaceView;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.bean.MgParticle;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Video Edit 画面
 */
public class Video_edit_Activity extends Common_fActivity
        implements View.OnClickListener, ParticleAdapter.OnParticleSelectedListener, RhythmRecorder.RecordListener, FilterView.FilterListener {

    /**
     * Music file handed to every rhythmPlayer.start call; it comes from the m_path intent extra or
     * from the AddMusicActivity result.
     */
    public String musicPath;  //muisc path
    /**
     * Static, so it outlives this screen: in multiple mode it is only replaced when the intent
     * carries imagesList, so a list from an earlier launch can remain.
     */
    public static ArrayList<String> imagePaths;  //写真選択画面で選択した画像リスト
    /**
     * Both times are milliseconds; onFrame compares them with MediaPlayer positions, and
     * onActivityResult multiplies the picker's values by 1000.
     */
    public int startTime = 0; //music 開始時間
    public int endTime = 25 * 1000; // music 終了時間
    /**
     * Particle passed to every start call; it starts as the first entry of particles, or null if
     * the asset could not be parsed.
     */
    public MgParticle selectedParticle; //particle代表するclass

    public MgMusicWave_SurfaceView waveSurface;
    /**
     * Filled from the particle.json asset in onCreate; it stays null when reading or parsing
     * fails, which getParticle and the adapter setup check for.
     */
    public ArrayList<MgParticle> particles = null;
    /**
     * Image rendered under the particles; it is the first picked path, and while it is empty
     * nearly all of the editor UI is left unwired.
     */
    public String userPath;

    /**
     * Created on the first save and reused after that; whether it is attached is the test for a
     * running save in backImp, onBackPressed and onPause.
     */
    public SaveProgressOverlay saveLoadingDialog;

    /**
     * Created in onCreate only when the cached music file already exists, so most uses check it
     * for null first.
     */
    public RhythmRecorder rhythmPlayer;

    public View playIconView; // 画像をタップせずに再生ボタン

    /**
     * Set when a save starts and cleared in every onResume.
     */
    public static boolean isSaving = false;//  保存中の画面かどうか。

    /**
     * Containers for the tool panels; backImp treats any child in them as an open panel.
     */
    public FrameLayout subToolLayout;
    public FrameLayout fullToolLayout;
    public ConstraintLayout parentLayout;
    private Handler mHandler = new Handler();
    public ImageView beatsBeatsView;
    public ImageView beatsStyleView;
    public FilterView filterView;

    public UnifiedNativeAd nativeAd;
    public NativeBannerAd bannerAd;
    /**
     * Banner row inflated and filled by bindBannerAd.
     */
    public LinearLayout adBannerView;
    public LinearLayout emptyAdsView;

    /**
     * Restarts playback with the new particle right away and logs its name; a null particle is
     * still stored and passed to start, and only the tracking is skipped.
     */
    @Override
    public void onParticleSelected(MgParticle particle) {// 選択したparticle を使用する
        selectedParticle = particle;

        if (rhythmPlayer != null) {
            rhythmPlayer.start(selectedParticle, musicPath, startTime, endTime, userPath, false);
        }

        if (particle != null) {
            AdNetworkChecker.trackEvent("rhythm", "particle", particle.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys then adjust media volume while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Logs frames 1 to 4 of the current thread's stack, skipping index 0, which is
        // getStackTrace itself.
        Thread currentThread = Thread.currentThread();
        StackTraceElement[] stackTrace = currentThread.getStackTrace();
        for (int i = 1; i < 5; i++) {
            Log.d(">>>>>>>..t..", i + " : " + stackTrace[i].toString()); // stackTrace[i]はStackTraceElementオブジェクト
        }

        setContentView(R.layout.music_wave_activity);

        // Creates the shared analytics instance if no other screen has, since logEvent below and
        // the save click both use it.
        if (MainActivity.firebaseAnalytics == null) {
            MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        Log.d(">>>>---", " --- video_editcreat_activity_oncreate -- ");
        Bundle params = new Bundle();
        MainActivity.firebaseAnalytics.logEvent("video_editcreat_activity_oncreate", params);

        // Must run before the ad flags and ids below are read.
        AdConfig.init(this);

        emptyAdsView = findViewById(R.id.ivEmptyAdsView);

        FrameLayout fl = findViewById(R.id.ads_layout_hide);

        // Below function is added to Show Ads
        LinearLayout llAdContent = findViewById(R.id.small_banner_layout);
        // Ads are requested only when a network is available; the Facebook native banner and the
        // Google native loader are alternatives chosen by AdConfig.facebookBannerEnabled, never
        // both.
        if (AdNetworkChecker.isNetworkAvailable(this)) {
            llAdContent.setVisibility(View.VISIBLE);
            if (AdConfig.facebookBannerEnabled) {
                bannerAd = new NativeBannerAd(this, AdConfig.facebookBannerId);
                bannerAd.setAdListener(new FacebookBannerListener(this));
                bannerAd.loadAd();
            } else {
                AdNetworkChecker.initialize(this, new AdInitListener(this));
                AdNetworkChecker.checkNotNull(this, "context cannot be null");
                // Each builder step may throw RemoteException; each is only logged and the rest
                // still runs. A failed listener step leaves the loader built without that
                // listener, and a failed build leaves loader null.
                AdLoaderBuilder builder = AdsProvider.instance.builderFactory.createAdLoaderBuilder(this, AdConfig.googleNativeId, new AdapterCreator());
                FrameLayout adFrame = findViewById(R.id.fl_adplaceholder);
                UnifiedAdBinder adBinder = new UnifiedAdBinder(this, adFrame);
                try { builder.withNativeAdListener(new NativeAdListenerWrapper(adBinder)); } catch (RemoteException e) { Preconditions.logError("Failed to add google native ad listener", e);}
                NativeBannerListener adListener2 = new NativeBannerListener(this);
                try { builder.withAdListener(new AdListenerWrapper(adListener2)); } catch (RemoteException e) { Preconditions.logError("Failed to set AdListener.", e);}
                AdLoader loader = null;
                try { loader = new AdLoader(this, builder.build()); } catch (RemoteException e) { Preconditions.logWarning("Failed to build AdLoader.", e);}
                StringUtils.loadAd(loader);
            }

        } else {
            llAdContent.setVisibility(View.GONE);
        }


        try {

            // Reads the whole asset into one string, joining lines without separators, which JSON
            // tolerates. An IOException is only logged, so Gson may get an empty or partial
            // string; an empty string makes fromJson return null and malformed text throws into
            // the outer catch, so particles ends up null either way.
            Gson gson = new Gson();

            StringBuilder buf = new StringBuilder();
            try (BufferedReader in =
                        new BufferedReader(new InputStreamReader(getAssets().open("particle.json")))) {
                String str;
                while ((str = in.readLine()) != null) {
                    buf.append(str);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            particles =
                    gson.fromJson(buf.toString(),
                            new TypeToken<ArrayList<MgParticle>>() {
                            }.getType());

        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        // Default particle; null when particles is null or empty.
        MgParticle mgParticle = getParticle(0);


        waveSurface = findViewById(R.id.rhythm_main_view);

       // Posted so the layout change runs after onCreate returns, by which time parentLayout
       // (assigned further down) has been looked up; without a picture it never is.
       waveSurface.post(new Runnable() {
            public void run() {
                Log.i("pro---", "run -33---");
                if (parentLayout != null) {
                    setVideoLayout(true);
                }
            }
        });


        // Tapping the preview toggles playback, see onClick.
        waveSurface.setOnClickListener(this);

        // multipleMode is read from MainActivity; it decides where the image list comes from, how
        // endTime is seeded and whether the add-image button shows.
        if (MainActivity.multipleMode == true) {
            if (getIntent() != null) {
                if (getIntent().hasExtra("imagesList")) {
                    imagePaths = getIntent().getStringArrayListExtra("imagesList");
                }
                // Without a list there is nothing to edit.
                if (imagePaths == null) {
                    finish();
                    return;
                }
            }
            // An empty list throws here; the exception is logged and userPath stays null, which
            // skips the player and UI setup below.
            try {
                userPath = imagePaths.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Two seconds per image, so 5 images give 10000 ms. This is overwritten by the m_end
            // extra below when the music file is already cached.
            endTime = 2000 * imagePaths.size();
        } else {
            // Single mode always takes the list from the intent, replacing any earlier static
            // value.
            imagePaths = getIntent().getStringArrayListExtra("imagesList");
            try {
                userPath = imagePaths.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A fixed bundled track is the starting music. It is downloaded into the app storage
        // folder first when no copy exists there; otherwise the recorder is built and started at
        // once.
        if (!TextUtils.isEmpty(userPath)) {
            final Video_edit_Activity activity = this;
            AppStorage cacheDir = new AppStorage(activity);
            MusicItem musicItem = new MusicItem();
            musicItem.name = "edm";//str "edm"
            musicItem.id = 34;//type 34
            musicItem.path = "music/happiness/edm.mp3";//dataInfo  "music/happiness/edm.mp3"

            // The path is the storage folder, the item name and .mp3; the download writes to the
            // .tmp name and targets this same .mp3 name. The first download argument is false here
            // because id is 34.
            File localFile = new File(StringUtils.buildPath(new StringBuilder().append(cacheDir.path), musicItem.name, ".mp3"));
            if (!localFile.exists()) {
                // rhythmPlayer is not created on this path; the default particle, storage and item
                // go to ParticleDownloadListener instead.
                showProgress();
                DownloadManager.getInstance().download(musicItem.id == 33, activity, musicItem.path, StringUtils.buildPath(new StringBuilder().append(cacheDir.path), musicItem.name, ".tmp"),
                        StringUtils.buildPath(new StringBuilder().append(cacheDir.path), musicItem.name, ".mp3"), new ParticleDownloadListener(activity, mgParticle, cacheDir, musicItem));
            } else {
                rhythmPlayer = new RhythmRecorder(waveSurface, activity);
                rhythmPlayer.setListener(this);
                // The surface's renderer draws its layer by calling renderFrame on this recorder.
                waveSurface.getRhythmRender().layerSource = rhythmPlayer::renderFrame;

                selectedParticle = mgParticle;
                // The music window comes from the launching intent and defaults to 0 to 25000 ms;
                // m_path has no default, so musicPath may be null.
                musicPath = getIntent().getStringExtra("m_path");
                startTime = getIntent().getIntExtra("m_start", 0);
                endTime = getIntent().getIntExtra("m_end", 25 * 1000);
                rhythmPlayer.start(selectedParticle, musicPath, startTime, endTime, userPath, false);
            }

        }

        // The rest of the editor UI is wired only when an image is present. Otherwise its buttons
        // get no listeners, parentLayout stays null and the posted setVideoLayout call is skipped.
        if (!TextUtils.isEmpty(userPath)) {
            subToolLayout = findViewById(R.id.rhythm_sub_tool);
            fullToolLayout = findViewById(R.id.rhythm_full_tool);
            // Panel setup is posted to run after onCreate returns.
            subToolLayout.post(new SubToolSetup(this));
            fullToolLayout.post(new FullToolSetup(this));
            findViewById(R.id.rhythm_btn_music).setOnClickListener(this);
            findViewById(R.id.rhythm_back_view).setOnClickListener(this);
            findViewById(R.id.save_view).setOnClickListener(this);
            findViewById(R.id.rhythm_btn_add).setOnClickListener(this);
            findViewById(R.id.rhythm_btn_filter).setOnClickListener(this);

            RecyclerView view = findViewById(R.id.rhythm_list_view);
            view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // 15 dp converted to pixels and used for all three spacing values of the decoration.
            int margin = ShaderLoader.dpToPx(this, 15.0F);
            view.addItemDecoration(new SpacingDecoration(margin, margin, margin));

            ParticleAdapter particleAdapter = new ParticleAdapter();

            // The adapter starts empty if particle.json could not be read.
            if (particles != null) {
                particleAdapter.items.addAll(particles);
                particleAdapter.notifyDataSetChanged();
            }
            // The adapter reports particle picks and filter events back to this activity.
            particleAdapter.particleListener = this;
            particleAdapter.filterListener = this;

            view.setAdapter(particleAdapter);

            playIconView = findViewById(R.id.playIcon);
            parentLayout = findViewById(R.id.rhythm_parent);

            // Adding more images is hidden in multiple mode, where the image list is fixed by the
            // intent.
            if (MainActivity.multipleMode == true) {
                findViewById(R.id.rhythm_btn_add).setVisibility(View.GONE);
            } else {
                findViewById(R.id.rhythm_btn_add).setVisibility(View.VISIBLE);
            }
        }
        beatsBeatsView = findViewById(R.id.beats_beats_view);
        beatsStyleView = findViewById(R.id.beats_style_view);
        // This button shows the beats marker, hides the style marker and pauses the children of
        // any open tool panel through backImp; its result only decides the log line.
        ConstraintLayout rhythm_btn_bit = findViewById(R.id.rhythm_btn_bit);
        rhythm_btn_bit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beatsBeatsView.setVisibility(View.VISIBLE);
                beatsStyleView.setVisibility(View.GONE);
                boolean backImp = backImp();
                if(!backImp){
                    Log.i("yy--","!backImp()-");
                }

            }
        });

    }

    /**
     * Returns true when something was handled: a running save, which shows a toast, or an open
     * full or sub tool panel whose PausableView children are paused. The full panel is checked
     * first, and when it has children the sub panel is left alone. False means no save is running
     * and no panel is open.
     */
    private boolean backImp() {
        if (saveLoadingDialog != null && saveLoadingDialog.isAttached()) {// 保存中かどうかをチェックする
            Toast.makeText(this, "Video Creation in Progress Please Wait", Toast.LENGTH_LONG).show();
            return true;
        } else {
            FrameLayout fullToolLayout = this.fullToolLayout;
            if (fullToolLayout != null && fullToolLayout.getChildCount() > 0) {
                int count = fullToolLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = fullToolLayout.getChildAt(i);
                    if (child instanceof PausableView) {
                        ((PausableView) child).pause();
                    }
                }
                return true;
            } else {
                FrameLayout subToolLayout = this.subToolLayout;
                if (subToolLayout != null && subToolLayout.getChildCount() > 0) {
                    int count = subToolLayout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = subToolLayout.getChildAt(i);
                        if (child instanceof PausableView) {
                            ((PausableView) child).pause();
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Bounds-checked lookup: returns null for a missing list or for any index outside 0 to size
     * minus one, so index 3 of a 3-item list gives null.
     */
    public MgParticle getParticle(int index) {
        if (particles == null) {
            return null;
        }

        if (index < 0 || index >= particles.size()) {
            return null;
        }

        return particles.get(index);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {//tapko pehchan kre switch
            case R.id.rhythm_main_view:
                // Playback only counts as running when the recorder, its player and its
                // MediaPlayer all exist and the MediaPlayer reports playing. A tap then resets;
                // otherwise it starts again from startTime.
                boolean playing = rhythmPlayer != null && (rhythmPlayer.player != null && rhythmPlayer.player.mediaPlayer != null && rhythmPlayer.player.mediaPlayer.isPlaying());
                if (!playing) {
                    if (rhythmPlayer != null) {
                        rhythmPlayer.start(selectedParticle, musicPath, startTime, endTime, userPath, false);
                    }
                } else {
                    rhythmPlayer.reset();
                }
                break;

            case R.id.rhythm_btn_music://musicpage
                // Sent as fix: 15 by default, or two per image in multiple mode, matching the two
                // seconds per image used for endTime in onCreate; 5 images give 10. The answer
                // comes back under request code 502.
                int fix = 15;
                if (MainActivity.multipleMode == true) {
                    fix = imagePaths.size() * 2;
                }
                startActivityForResult(new Intent(Video_edit_Activity.this, AddMusicActivity.class)
                        .putExtra("fix", fix), 502);

                break;

            case R.id.rhythm_back_view://finish button
                onBackPressed();
                break;

            case R.id.save_view://现在保存

                Log.d(">>>>---", " --- videosave_btn_click -- ");
                Bundle params = new Bundle();
                MainActivity.firebaseAnalytics.logEvent("videosave_btn_click", params);

                // Save sequence: switch the preview to full-screen size, attach the overlay over
                // the whole window, then reset the recorder and start recording 100 ms later.
                // Recording is only scheduled when the recorder and both of its renderers exist.
                isSaving = true;
                setVideoLayout(false);
                if (saveLoadingDialog == null) {
                    saveLoadingDialog = new SaveProgressOverlay();
                }
                saveLoadingDialog.attach(this, (ViewGroup) getWindow().getDecorView());
                if (rhythmPlayer != null && rhythmPlayer.recordRenderer != null && rhythmPlayer.rhythmRender != null) {
                    rhythmPlayer.reset();
                    new Handler().postDelayed(new RecordStartTask(rhythmPlayer), 100);
                }

                AdNetworkChecker.trackEvent("rhythm", "rhythm", "saveStart");

                break;

            case R.id.rhythm_btn_add:

                if (rhythmPlayer != null) {
                    rhythmPlayer.reset();
                }
                // Playback is reset before the picker opens; the picked image comes back under
                // request code 291.
                startActivityForResult(new Intent(Video_edit_Activity.this, PickImageActivity.class)
                        .putExtra("rhythm_user_result", true), 291);
                break;

            case R.id.rhythm_btn_filter://filter

                // A new FilterView is built on each tap, preselected with the recorder's current
                // filter mode or 0, and added to the sub tool panel. onFrame closes it on the next
                // frame callback while it is attached.
                beatsBeatsView.setVisibility(View.GONE);
                beatsStyleView.setVisibility(View.VISIBLE);
                filterView = new FilterView(this);
                filterView.setFilterListener(this);
                if (rhythmPlayer != null) {
                    filterView.setSelectType(rhythmPlayer.musicFilter != null ? rhythmPlayer.musicFilter.mode : 0);
                }
                if (subToolLayout != null && filterView != null) {
                    subToolLayout.addView(filterView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rhythmPlayer != null) {
            rhythmPlayer.reset();
            rhythmPlayer.stop(true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving during a save abandons it: the overlay is detached, the recorder is reset and
        // stopped, and the preview returns to its framed size. Otherwise playback is only reset,
        // so a tap can start it again.
        if (saveLoadingDialog != null && saveLoadingDialog.isAttached()) {
            saveLoadingDialog.detach();
            if (rhythmPlayer != null) {
                rhythmPlayer.reset();
                rhythmPlayer.stop(true);
            }
            setVideoLayout(true);

        } else {
            if (rhythmPlayer != null) {
                rhythmPlayer.reset();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A save abandoned in onPause leaves this flag set, so it is cleared whenever the screen
        // returns.
        isSaving =false;
    }
    @Override
    public void onBackPressed() {
        // While the save overlay is attached, back shows a toast instead of the discard dialog;
        // the negative button only closes the dialog.
        if (saveLoadingDialog == null || !saveLoadingDialog.isAttached()) {// 保存中かどうかをチェックする
            new AlertDialog.Builder(this)
                    .setMessage("Are You Sure Want to Discard ?")
                    .setPositiveButton("Discard", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create().show();
        } else {
            Toast.makeText(this, "Video Creation in Progress Please Wait", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        // Image picker result: an empty rhythm_user extra is ignored; otherwise the new image
        // replaces userPath and playback restarts with it.
        if (requestCode == 291 && resultCode == RESULT_OK && data != null) {
            final String flag = data.getStringExtra("rhythm_user");
            if (!TextUtils.isEmpty(flag)) {
                userPath = flag;

                if (rhythmPlayer != null) {
                    rhythmPlayer.start(selectedParticle, musicPath, startTime, endTime, userPath, false);
                }
            }
        }

        // The music picker answers with result code 234 and start and end in seconds. For example,
        // 3 and 18 become 3000 and 18000 ms before playback restarts with the new track.
        if (requestCode == 502 && resultCode == 234 && data != null) {
            final String songPath = data.getStringExtra("STRING_PATH_SONG");
            int start = data.getIntExtra("start", 0);
            int end = data.getIntExtra("end", 0);
            Log.i("rr--","mtEnd---"+end);
            Log.i("rr--","mstart---"+start);
            Log.i("rr--","uuuSongUri---"+songPath);
            musicPath = songPath;
            startTime = start * 1000;
            endTime = end * 1000;

            rhythmPlayer.start(selectedParticle, musicPath, startTime, endTime, userPath, false);

        }

        if (requestCode == 258 && resultCode == 305) {
            finish();
        }
    }


    @Override
    public void onStarted() {
        // Hides the play icon while the recorder runs; onReset shows it again.
        if (playIconView != null) {
            playIconView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onReset() {
        if (playIconView != null) {
            playIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFrame() {
        // An attached filter panel is closed on every frame callback.
        if (filterView != null && filterView.getParent() != null) {
            filterView.close(this);
        }
        // Progress is only reported once a save overlay has been created.
        if (rhythmPlayer != null && saveLoadingDialog != null) {
            try {
                int position = 0;
                if (rhythmPlayer != null && rhythmPlayer.player != null && rhythmPlayer.player.mediaPlayer != null && rhythmPlayer.player.playing) {
                    position = rhythmPlayer.player.mediaPlayer.getCurrentPosition();
                }

                // Playback fraction of the selected window, scaled to 95 at most for a
                // play-through. Example: start 3000, end 18000, position 13000 gives 10000 / 15000
                // = 0.667, so about 63.3 is shown. When the player is not playing, position stays 0, so a
                // nonzero startTime gives a negative value. Equal start and end give float
                // division by zero, which yields Infinity or NaN rather than an exception.
                float progress = (position - startTime) / (float) (endTime - startTime);
                saveLoadingDialog.updateProgress(progress * 95);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onProgress(float percent) {
        // The filter view's top-time flag turns on once progress reaches 0.35; 0.4 sets it and 0.2
        // clears it.
        if (filterView != null && filterView.getParent() != null) {
            filterView.setTopTime(percent >= 0.35f);
        }
    }

    @Override
    public void onFilterChanged(int mode) {
        // The mode is stored on the recorder and, when the recorder has a music filter, also set
        // on that filter.
        if (rhythmPlayer != null) {
            rhythmPlayer.outputMode = mode;
            if (rhythmPlayer.musicFilter != null) {
                rhythmPlayer.musicFilter.setMode(mode);
            }
        }

        AdNetworkChecker.trackEvent("rhythm", "filter", "" + mode);
    }

    @Override
    public void onSaved(final String path) {// finish 保存動画
        // Save finished: the overlay is detached and the framed layout restored before the player
        // screen opens with the video path, then this editor finishes.
        if (saveLoadingDialog != null) {
            saveLoadingDialog.detach();
        }

        setVideoLayout(true);
        // Tells the player the video is new: it then says so and may ask for a rating.
        AdConfig.videoCreated = true;
        Intent intent = new Intent(this, PlayVideo_actActivity.class);

        intent.putExtra("video_path", path);
        startActivity(intent);
        AdNetworkChecker.trackEvent("rhythm", "rhythm", "saveDone");

        finish();

    }

    /**
     * true frames the preview between rhy_top and the sub tool panel at 9:16; false pins it to all
     * four parent edges at full screen size for recording. For true, a 2000 px screen height with
     * 320 dp at 960 px gives height 1040 and width 1040 * 9 / 16 = 585 after integer division.
     * Both branches need parentLayout; every call here runs only after the userPath block has set
     * it.
     */
    public void setVideoLayout(boolean fullscreen) {
        ConstraintSet set = new ConstraintSet();
        if (fullscreen) {
            set.connect(waveSurface.getId(), ConstraintSet.TOP, R.id.rhy_top, ConstraintSet.TOP);
            set.connect(waveSurface.getId(), ConstraintSet.BOTTOM, R.id.rhythm_sub_tool, ConstraintSet.TOP);
            set.connect(waveSurface.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(waveSurface.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            ConstraintLayout layout = parentLayout;
            set.applyTo(layout);
            layout.setConstraintSet(null);
            layout.requestLayout();

            int height = getResources().getDisplayMetrics().heightPixels - ShaderLoader.dpToPx(this, 320.0F);
            int width = height * 9 / 16;

            ViewGroup.LayoutParams data = waveSurface.getLayoutParams();
            if (data != null) {
                data.width = width;
                data.height = height;
                waveSurface.setLayoutParams(data);
            }
        } else {
            set.connect(waveSurface.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(waveSurface.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(waveSurface.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(waveSurface.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            ConstraintLayout layout = parentLayout;
            set.applyTo(layout);
            layout.setConstraintSet(null);
            layout.requestLayout();

            ViewGroup.LayoutParams data = waveSurface.getLayoutParams();
            if (data != null) {
                data.width =  getResources().getDisplayMetrics().widthPixels ;
                data.height =  getResources().getDisplayMetrics().heightPixels;
                waveSurface.setLayoutParams(data);
            }
        }
    }

    /**
     * Fills the Facebook native banner container from a loaded ad. A fresh banner row is inflated
     * and added, the AdOptionsView is placed first in its choices container, and the text fields
     * are set from the ad. Only the title and the call-to-action are registered as clickable, with
     * the AdIconView as the ad's icon.
     */
    public final void bindBannerAd(NativeBannerAd nativeBannerAd){
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adBannerView = (LinearLayout) inflater.inflate(R.layout.small_facebook_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adBannerView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adBannerView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adBannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adBannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adBannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adBannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adBannerView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // The call-to-action button keeps its space when the ad has none, because INVISIBLE is
        // used rather than GONE.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adBannerView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Registers the asset views on the Google native ad view, fills them, and calls setNativeAd
     * last, after every asset view is set. The icon is read by casting to NativeAdImpl, so an ad
     * of any other type makes the cast throw ClassCastException.
     */
    public final void bindUnifiedAd(UnifiedNativeAd unifiedAd, UnifiedNativeAdView unifiedAdView) {
        unifiedAdView.setIconView(unifiedAdView.findViewById(R.id.ad_app_icon));
        Log.i("yyy", "nativeAd--" + unifiedAd);
        Log.i("yyy", "adView--" + unifiedAdView);
        Log.i("yyy", "onUnifiedNativeAdLoaded--");
        unifiedAdView.setHeadlineView(unifiedAdView.findViewById(R.id.ad_headline));
        unifiedAdView.setBodyView(unifiedAdView.findViewById(R.id.ad_body));
        unifiedAdView.setCallToActionView(unifiedAdView.findViewById(R.id.ad_call_to_action));


        ((TextView)unifiedAdView.getHeadlineView()).setText(unifiedAd.getHeadline());

        // A missing body or call to action leaves its view INVISIBLE, keeping its space; a missing
        // icon uses GONE and frees it.
        if (unifiedAd.getBody() == null) {
            unifiedAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView)unifiedAdView.getBodyView()).setText(unifiedAd.getBody());
        }

        if (((NativeAdImpl)unifiedAd).icon == null) {
            unifiedAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView)unifiedAdView.getIconView()).setImageDrawable(((NativeAdImpl)unifiedAd).icon.drawable);
            unifiedAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedAd.getCallToAction() == null) {
            unifiedAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button)unifiedAdView.getCallToActionView()).setText(unifiedAd.getCallToAction());
        }

        unifiedAdView.setNativeAd(unifiedAd);
    }
}
