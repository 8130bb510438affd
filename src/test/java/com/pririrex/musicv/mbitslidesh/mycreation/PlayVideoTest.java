/*
 * Exercises the video player screen under Robolectric. setUp reuses MyVideosTest's helpers to
 * point external storage above AppPaths.videoDir, write one clip named Video_1.mp4 and clear
 * AdConfig.videoCreated. Each test then launches the player with that clip's path in the
 * "video_path" extra. Tests check that playback starts, that the working folder is emptied, what
 * intent each share button sends, and how the rating dialog's choices are stored in the default
 * shared preferences under "NotNow" and "Rated". Those booleans are always read with a default of
 * true, so false means the activity wrote false.
 */
package com.pririrex.musicv.mbitslidesh.mycreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.RatingBar;
import android.widget.VideoView;

import com.pririrex.musicv.mbitslidesh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.core.AdConfig;
import app.core.AppPaths;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {
    private Application app;
    private File clip;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File storage = new File(AppPaths.videoDir).getParentFile().getParentFile();
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        MyVideosTest.deleteTree(new File(AppPaths.videoDir));
        clip = MyVideosTest.video(new File(AppPaths.videoDir), "Video_1.mp4", 1_000_000L);
        // The flag is static; it is reset so only the rating test, which sets it, sees it true.
        AdConfig.videoCreated = false;
    }

    private PlayVideo_actActivity play() {
        Intent intent = new Intent(app, PlayVideo_actActivity.class).putExtra("video_path", clip.getPath());
        PlayVideo_actActivity activity = Robolectric.buildActivity(PlayVideo_actActivity.class, intent).setup().get();
        // Lets work posted during setup run before the test looks at the screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void playerPlaysTheVideoAndClearsOnlyItsWorkingFolder() throws Exception {
        // A temporary file in the working folder AppPaths.videoDirectory, which the player is
        // expected to delete while the clip in videoDir stays.
        File leftover = MyVideosTest.video(new File(AppPaths.videoDirectory), "Video_0.mp4.tmp", 1L);
        PlayVideo_actActivity activity = play();

        VideoView view = activity.findViewById(R.id.play_video_view);
        assertEquals(clip.getPath(), shadowOf(view).getVideoURIString());
        // ShadowMediaPlayer must have MediaInfo for a data source before prepare succeeds; here
        // 2000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(clip.getPath());
        player.prepare();
        // No real decoding happens, so the view's prepared listener is called by hand with a
        // prepared player, and the test checks that it starts playing.
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying());
        assertFalse(leftover.exists());
        assertTrue(clip.exists());
        // With videoCreated false no dialog appears on launch.
        assertNull(ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareFromThePlayerSendsTheVideoToEachAppOrTheChooser() {
        PlayVideo_actActivity activity = play();
        int[] buttons = {R.id.iv_insta, R.id.iv_whatsapp, R.id.iv_fb, R.id.iv_more};
        // The last entry is null: "more" sends without a target package, so the chooser offers
        // every app, while the first three buttons each pin one package.
        String[] packages = {"com.instagram.android", "com.whatsapp", "com.facebook.katana", null};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.pririrex.musicv.mbitslidesh.provider", uri.getAuthority());
            assertTrue(uri.getPath().endsWith("/Video_1.mp4"));
        }
    }

    /** The dialog comes on a coin toss; asks until it shows (or 40 tosses pass). */
    private static Dialog rateDialog(PlayVideo_actActivity activity) {
        // The latest dialog is checked before each call, so one shown by launch or an earlier call
        // is returned; after 40 calls with nothing showing the result is null.
        for (int i = 0; i < 40; i++) {
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown != null && shown.isShowing()) return shown;
            activity.showRateDialog();
        }
        return null;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void afterANewVideoThePlayerAsksForARatingAndMaybeLaterIsRemembered() {
        AdConfig.videoCreated = true;
        PlayVideo_actActivity activity = play();
        // Launching the player clears the flag, so the next launch does not count as a new video.
        assertFalse(AdConfig.videoCreated);
        Dialog dialog = rateDialog(activity);
        assertNotNull(dialog);

        dialog.findViewById(R.id.MaybeLater).performClick();
        assertFalse(dialog.isShowing());
        // "Maybe later" stores NotNow false and leaves Rated true.
        assertFalse(prefs().getBoolean("NotNow", true));
        assertTrue(prefs().getBoolean("Rated", true));
        // Ten more tries show nothing once NotNow is false.
        for (int i = 0; i < 10; i++) activity.showRateDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateNowOpensTheStoreOnlyAboveThreeStarsAndOnlyOnline() {
        PlayVideo_actActivity activity = play();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Offline: closes and changes nothing.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // The original network info is kept in online and restored after this step so the later
        // steps have a connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dialog dialog = rateDialog(activity);
        dialog.findViewById(R.id.RateNow).performClick();
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
        // Both still read their default of true, so nothing was written while offline.
        assertTrue(prefs().getBoolean("NotNow", true));
        assertTrue(prefs().getBoolean("Rated", true));
        shadowOf(cm).setActiveNetworkInfo(online);

        // Two stars: thanks, no store, the dialog stops for good but "Rated" stays.
        dialog = rateDialog(activity);
        ((RatingBar) dialog.findViewById(R.id.ratingbar)).setRating(2);
        dialog.findViewById(R.id.RateNow).performClick();
        // Two stars start no activity, store NotNow false and leave Rated true.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs().getBoolean("NotNow", true));
        assertTrue(prefs().getBoolean("Rated", true));

        // Five stars: the store page opens and both are cleared.
        prefs().edit().putBoolean("NotNow", true).apply();
        // NotNow is put back to true, since the two-star step turned the dialog off and it must
        // show again here.
        dialog = rateDialog(activity);
        ((RatingBar) dialog.findViewById(R.id.ratingbar)).setRating(5);
        dialog.findViewById(R.id.RateNow).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by this app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(prefs().getBoolean("Rated", true));
        // Above three stars both keys are stored false.
        assertFalse(prefs().getBoolean("NotNow", true));
        assertEquals("Thank You For Rating", ShadowToast.getTextOfLatestToast());
    }
}
