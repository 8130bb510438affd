/*
 * Exercises the song picker under Robolectric with a mounted fake external storage and a media
 * player shadow that reports 20-second tracks. A song list in MainActivity.sharedText feeds the
 * online tab, which groups songs by category. Tests open the screen with a "fix" of 15 and move
 * between its default, online and storage tabs. They lay lists out by hand to read and tap rows,
 * then check the range dialog and the result it returns. Download cases start a local HttpServer
 * whose handler waits on the held latch and point ServerAddress.PROPERTY at it. tearDown releases
 * the latch, stops the server and restores the setting.
 */
package com.pririrex.musicv.mbitslidesh.addmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.pririrex.musicv.mbitslidesh.MainActivity;
import com.pririrex.musicv.mbitslidesh.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import app.core.OnlineCategoryFragment;
import app.core.MusicListFragment;
import app.core.ServerAddress;
import device.MediaStoreProvider;

/** The song screen as CropActivity opens it (request 502, extra "fix"): its tabs, the trim and the refusals. */
@RunWith(RobolectricTestRunner.class)
public class AddMusicActivityTest {
    /**
     * The tab test expects Happy, Sad, Love, which follows "Index Number" (1, 3, 5) and not the
     * order entries appear in. Within Happy the two songs keep their listed order. Every entry
     * carries an index, since an entry without one leaves the pager with no adapter.
     */
    private static final String SONGS = "{\"Data\":["
            + "{\"Index Number\":3,\"Title\":\"Slow Rain\",\"Category\":\"Sad\"},"
            + "{\"Index Number\":1,\"Title\":\"Morning Tone\",\"Category\":\"Happy\"},"
            + "{\"Index Number\":1,\"Title\":\"Bright Steps\",\"Category\":\"Happy\"},"
            + "{\"Index Number\":5,\"Title\":\"Two Hearts\",\"Category\":\"Love\"}]}";

    private Application app;
    private File storage;
    private HttpServer server;
    /**
     * Starts at zero so await() returns at once. Tests that need a download to stay in flight
     * replace it with a latch of one before serve().
     */
    private CountDownLatch held = new CountDownLatch(0);
    private ActivityController<AddMusicActivity> screen;
    /**
     * Captured when the test instance is built, before any serve() call changes the property, so
     * tearDown can put the earlier value back. If it was unset, the value set by serve() stays.
     */
    private final String serverSetting = System.getProperty(ServerAddress.PROPERTY);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Mounting the shadow storage gives a writable external directory that both the screen and
        // copyRaw use.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
        new File(storage, "Download").mkdirs(); // as on a phone
        // Every source the shadow player opens reports 20000 ms with no preparation delay, which
        // is why the range dialog's end reads 00:20.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        // The screen reads its online song list from this static, so it is set before each test
        // and cleared in tearDown to keep tests apart.
        MainActivity.sharedText = SONGS;
    }

    @After
    public void tearDown() {
        MainActivity.sharedText = null;
        // Releasing the latch lets any handler thread still blocked in await() return before the
        // server is stopped.
        held.countDown();
        if (server != null) server.stop(0);
        if (serverSetting != null) System.setProperty(ServerAddress.PROPERTY, serverSetting);
    }

    private AddMusicActivity launch() {
        // launch() grants both storage permissions first. open() alone leaves them ungranted,
        // which the refusal test relies on to see the request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open();
    }

    private AddMusicActivity open() {
        // The "fix" value of 15 sets the default cut end, shown as 00:15, and comes back as the
        // result's end.
        Intent intent = new Intent(app, AddMusicActivity.class).putExtra("fix", 15);
        screen = Robolectric.buildActivity(AddMusicActivity.class, intent).setup();
        AddMusicActivity activity = screen.get();
        // Idling runs the work that setup posted to the main looper before the test reads any
        // views.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 400 times with 10 ms sleeps, about four seconds, and idles the main looper each
     * round so results posted from background threads are delivered. It fails if the condition
     * still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Copies a bundled raw resource to a file under the fake storage, creating its parent folders,
     * so the screen finds a real audio file at that path.
     */
    private File copyRaw(int raw, File to) throws IOException {
        to.getParentFile().mkdirs();
        try (InputStream in = app.getResources().openRawResource(raw); OutputStream out = new FileOutputStream(to)) {
            in.transferTo(out);
        }
        return to;
    }

    /** Lays the list out as the screen would, so each item has its row. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Without a measure and layout pass the list has no bound holders. An exact 480 by 1600
        // pass binds every row that fits, and a row beyond it would give a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static List<String> names(RecyclerView list) {
        // Reads the tv_song_name text of each adapter position in order, so the result mirrors
        // what the adapter reports.
        laidOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            names.add(((TextView) holder.itemView.findViewById(R.id.tv_song_name)).getText().toString());
        }
        return names;
    }

    private static void tap(RecyclerView list, String name) {
        laidOut(list);
        // Clicks the first row whose name matches and idles so the click's posted work runs; a
        // name that is not listed fails the test.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.tv_song_name)).getText().toString().equals(name)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** The online page of the category at position, as the inner pager shows it. */
    private static RecyclerView onlinePage(AddMusicActivity activity, int position) {
        return onlineFragment(activity, position).recyclerView;
    }

    private static OnlineCategoryFragment onlineFragment(AddMusicActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Selecting the page and idling lets the pager create its fragment before the one at that
        // position is asked for.
        pager.setCurrentItem(position);
        idle();
        return (OnlineCategoryFragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void defaultTabListsTheBundledTracksAndPlaysOne() throws IOException {
        // The copied file gives edm.mp3 a real path for the screen to select and play; the tab
        // lists it with autum, funny and rainy in that order.
        File folder = new File(storage, "Download/M_Bits/Custom Music");
        copyRaw(R.raw.edm, new File(folder, "edm.mp3"));
        AddMusicActivity activity = launch();

        RecyclerView list = activity.findViewById(R.id.rAll_default_song);
        assertEquals(List.of("autum.mp3", "edm.mp3", "funny.mp3", "rainy.mp3"), names(list));
        tap(list, "edm.mp3");

        // Selecting a row records its full path, starts playback and opens the range dialog.
        assertEquals(new File(folder, "edm.mp3").getPath(), activity.selectedPath);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.rangeDialog.isShowing());
        assertEquals("00:20", text(activity.rangeDialog, R.id.tv_audio_end));
    }

    @Test
    public void defaultTabReleasesThePlayersItReadsTheLengthsWith() {
        AddMusicActivity activity = launch();
        List<MediaPlayer> players = new ArrayList<>();
        // The listener records every MediaPlayer made from here on, so only the players made by
        // the refresh below are counted.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ((MusicListFragment) ((AddMusicActivity.TabPagerAdapter) activity.viewPager.getAdapter()).getItem(0)).onRefresh();

        // One player per listed track, four in all, and each must reach END, the state a released
        // player is in.
        assertEquals(4, players.size());
        for (MediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** The media store, keeping each cursor it gives out. */
    public static class KeptCursors extends MediaStoreProvider {
        static final List<Cursor> given = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, args, sortOrder);
            given.add(cursor);
            return cursor;
        }
    }

    @Test
    public void storageTabClosesTheMediaStoreCursorOfItsList() throws IOException {
        KeptCursors.given.clear();
        // Registering the subclass under the media store authority routes the storage tab's
        // queries through it.
        Robolectric.setupContentProvider(KeptCursors.class, MediaStore.AUTHORITY);
        copyRaw(R.raw.funny, new File(storage, "Music/Beach.mp3"));
        AddMusicActivity activity = launch();
        activity.viewPager.setCurrentItem(2);
        idle();

        assertEquals(List.of("Beach.mp3"), names(activity.findViewById(R.id.rAll_storage_song)));
        // Checking for at least one cursor keeps the closed check below from passing on an empty
        // list.
        assertFalse(KeptCursors.given.isEmpty());
        for (Cursor cursor : KeptCursors.given) assertTrue(cursor.isClosed());
    }

    @Test
    public void storageTabListsTheDeviceAudioAndPlaysOne() throws IOException {
        // The plain provider answers the media store queries, and Beach.mp3 under Music is the one
        // entry the tab lists.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File song = copyRaw(R.raw.funny, new File(storage, "Music/Beach.mp3"));
        AddMusicActivity activity = launch();
        activity.viewPager.setCurrentItem(2);
        idle();

        RecyclerView list = activity.findViewById(R.id.rAll_storage_song);
        assertEquals(List.of("Beach.mp3"), names(list));
        tap(list, "Beach.mp3");

        assertEquals(song.getAbsolutePath(), activity.selectedPath);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.rangeDialog.isShowing());
    }

    @Test
    public void onlineTabShowsOneTabPerCategorySearchesAndPlaysASongAlreadyDownloaded() throws IOException {
        // A file already saved under MagicVideoPlus with the song's title is played from there,
        // with no download.
        File saved = copyRaw(R.raw.rainy, new File(storage, "Download/MagicVideoPlus/Slow Rain.mp3"));
        AddMusicActivity activity = launch();
        activity.viewPager.setCurrentItem(1);
        idle();
        assertEquals(View.VISIBLE, activity.searchIcon.getVisibility());

        ViewPager pager = activity.findViewById(R.id.viewpager);
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i));
        // One tab per category in index order, even though Sad appears first in SONGS.
        assertEquals(List.of("Happy", "Sad", "Love"), titles);
        assertEquals(List.of("Morning Tone", "Bright Steps"), names(onlinePage(activity, 0)));

        activity.searchIcon.performClick();
        // The match ignores case: RAIN finds Slow Rain, and it shows on the Happy page although
        // the song's category is Sad.
        activity.searchEditText.setText("RAIN");
        idle();
        RecyclerView happy = onlinePage(activity, 0);
        assertEquals(List.of("Slow Rain"), names(happy));
        tap(happy, "Slow Rain");

        assertEquals(saved.getPath(), activity.selectedPath);
        assertTrue(activity.rangeDialog.isShowing());
        // Tapping a search result also hides the search bar.
        assertEquals(View.GONE, activity.searchLayout.getVisibility());
    }

    @Test
    public void trimShowsTheRangeSeeksAndReturnsIt() throws IOException {
        copyRaw(R.raw.rainy, new File(storage, "Download/MagicVideoPlus/Two Hearts.mp3"));
        AddMusicActivity activity = launch();
        activity.viewPager.setCurrentItem(1);
        idle();
        // Position 2 is the Love page holding Two Hearts, whose file is copied above so no
        // download is needed.
        tap(onlinePage(activity, 2), "Two Hearts");
        Dialog dialog = activity.rangeDialog;
        assertEquals("00:20", text(dialog, R.id.tv_audio_end));
        assertEquals("00:00", text(dialog, R.id.tv_cut_start));
        assertEquals("00:15", text(dialog, R.id.tv_cut_end));

        CrystalRangeSeekbar bar = dialog.findViewById(R.id.rangeSeekbar);
        // The left thumb is dragged a quarter of the bar's width. The exact second depends on the
        // bar's width, so the test reads the value back.
        drag(bar, 0, bar.getWidth() / 4f);
        int start = bar.getSelectedMinValue().intValue();
        assertTrue(start > 0);
        assertEquals(String.format("00:%02d", start), text(dialog, R.id.tv_cut_start));
        // Moving the start seeks the player to that second in milliseconds.
        assertEquals(start * 1000, activity.mediaPlayer.getCurrentPosition());

        dialog.findViewById(R.id.bt_trim).performClick();
        // The test expects result code 234. The result carries the selected path, the chosen
        // start, and the end of 15 from the fix extra.
        assertEquals(234, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(activity.selectedPath, result.getStringExtra("STRING_PATH_SONG"));
        assertEquals(start, result.getIntExtra("start", -1));
        assertEquals(15, result.getIntExtra("end", -1));
        assertTrue(activity.isFinishing());
    }

    private static void drag(View bar, float fromX, float toX) {
        // Sends down, one move and up at the bar's vertical middle, 10 ms apart, then idles. With
        // a single move, the thumb jumps straight to toX.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    @Test
    public void refusedStorageOffersSettingsOrAClose() {
        // open() without a grant makes the screen request the permissions, which gives the array
        // to answer with.
        AddMusicActivity activity = open();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // With no rationale to show, a denial brings a dialog whose positive button opens the app
        // details settings and sets settingsPending.
        activity.onRequestPermissionsResult(124, asked, denied);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(settings).getMessage().toString().contains("Settings screen"));
        // Clearing earlier starts leaves the settings intent as the next one.
        shadowOf(activity).clearNextStartedActivities();
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.settingsPending);

        // Once a rationale should be shown, the same denial brings the Permission Required dialog
        // instead, whose negative button closes the screen.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        activity.onRequestPermissionsResult(124, asked, denied);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission Required", shadowOf(again).getTitle().toString());
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheRangeAndStopsTheMusic() throws IOException {
        copyRaw(R.raw.rainy, new File(storage, "Download/MagicVideoPlus/Two Hearts.mp3"));
        AddMusicActivity activity = launch();
        activity.viewPager.setCurrentItem(1);
        idle();
        tap(onlinePage(activity, 2), "Two Hearts");

        // Backing out of the range dialog closes it and releases the player, and the screen itself
        // stays open.
        activity.rangeDialog.onBackPressed();
        idle();
        assertFalse(activity.rangeDialog.isShowing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
        assertFalse(activity.isFinishing());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void songListJsonGroupsSongsByCategoryAndABrokenListGivesNoTabs() {
        AddMusicActivity activity = launch();
        activity.viewPager.setCurrentItem(1);
        idle();
        // Positions 1 and 2 are the Sad and Love pages.
        assertEquals(List.of("Slow Rain"), names(onlinePage(activity, 1)));
        assertEquals(List.of("Two Hearts"), names(onlinePage(activity, 2)));

        // A single entry without Index Number leaves the inner pager with no adapter at all,
        // rather than a partial list.
        MainActivity.sharedText = "{\"Data\":[{\"Title\":\"No Index\",\"Category\":\"Happy\"}]}";
        AddMusicActivity broken = launch();
        broken.viewPager.setCurrentItem(1);
        idle();
        ViewPager pager = broken.findViewById(R.id.viewpager);
        assertEquals(null, pager.getAdapter());
    }

    @Test
    public void searchMatchesNamesOfEveryCategoryAndEmptiesOnNoMatch() {
        AddMusicActivity activity = launch();
        activity.viewPager.setCurrentItem(1);
        idle();
        activity.searchIcon.performClick();
        // With search open, each inner page shows matches from every category. The letter t finds
        // Morning Tone, Bright Steps and Two Hearts but not Slow Rain, even on the Sad page.
        activity.searchEditText.setText("t");
        idle();
        assertEquals(List.of("Morning Tone", "Bright Steps", "Two Hearts"), names(onlinePage(activity, 1)));

        // A term with no match leaves the page empty instead of falling back to its category.
        activity.searchEditText.setText("drum");
        idle();
        assertEquals(List.of(), names(onlinePage(activity, 1)));
    }

    @Test
    public void aClosedScreensPagesNoLongerFollowItsSearch() {
        AddMusicActivity activity = launch();
        activity.viewPager.setCurrentItem(1);
        idle();
        OnlineCategoryFragment page = onlineFragment(activity, 0);
        // After the screen is destroyed, typing into its search must not reach the page kept from
        // before, so its searchResults stays empty.
        screen.pause().stop().destroy();

        activity.searchEditText.setText("rain");
        assertEquals(List.of(), page.searchResults);
    }

    private void serve(int status) throws IOException {
        // Each handler waits on held first. HEAD requests and non-200 statuses get headers only, a
        // length of -1, while a 200 GET sends 48000 zero bytes.
        byte[] song = new byte[48000];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                held.await(); // as a slow network would
            } catch (InterruptedException e) {
                return;
            }
            boolean head = exchange.getRequestMethod().equals("HEAD");
            exchange.sendResponseHeaders(status, status != 200 || head ? -1 : song.length);
            if (status == 200 && !head) exchange.getResponseBody().write(song);
            exchange.close();
        });
        server.start();
        // Points the app at this server's free port; tearDown restores the earlier value.
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Test
    public void downloadSavesTheSongThenOpensTheRange() throws Exception {
        // held starts released, so the response goes out at once.
        serve(200);
        AddMusicActivity activity = launch();
        activity.viewPager.setCurrentItem(1);
        idle();
        tap(onlinePage(activity, 0), "Morning Tone");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        waitFor(() -> activity.rangeDialog != null && activity.rangeDialog.isShowing());
        File saved = new File(storage, "Download/MagicVideoPlus/Morning Tone.mp3");
        // The saved file has the full 48000 bytes, and no .tmp file is left beside it.
        assertEquals(48000, saved.length());
        assertFalse(new File(saved.getPath() + ".tmp").exists());
        assertEquals(saved.getPath(), activity.selectedPath);
        assertEquals("Downloaded Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadKeepsNothingClosesTheDialogAndSaysSo() throws Exception {
        // A latch of one holds the 404 response, so the progress dialog can be seen open before
        // the failure arrives.
        held = new CountDownLatch(1);
        serve(404);
        AddMusicActivity activity = launch();
        activity.viewPager.setCurrentItem(1);
        idle();
        OnlineCategoryFragment page = onlineFragment(activity, 0);
        tap(page.recyclerView, "Bright Steps");
        assertTrue(page.progressDialog.isShowing());

        held.countDown();
        waitFor(() -> !page.progressDialog.isShowing());
        File target = new File(storage, "Download/MagicVideoPlus/Bright Steps.mp3");
        // A failed download leaves neither the target nor its .tmp file, opens no range dialog and
        // toasts Download Failed.
        assertFalse(target.exists());
        assertFalse(new File(target.getPath() + ".tmp").exists());
        assertEquals(null, activity.rangeDialog);
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelClosesTheDialogAndStopsTheDownloadAfterThePauseToo() throws Exception {
        // The held 200 response keeps the download in flight while it is cancelled.
        held = new CountDownLatch(1);
        serve(200);
        AddMusicActivity activity = launch();
        activity.viewPager.setCurrentItem(1);
        idle();
        OnlineCategoryFragment page = onlineFragment(activity, 0);
        tap(page.recyclerView, "Morning Tone");
        // The page's executor is kept so the test can tell when the one download task has
        // finished.
        ThreadPoolExecutor downloads = (ThreadPoolExecutor) page.downloadManager.executor;
        // Pausing and resuming first shows that cancel still works after the screen has gone
        // through onPause.
        screen.pause().resume();

        page.progressDialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(page.progressDialog.isShowing());
        held.countDown();
        // Waiting for the task to complete after the response is released proves the cancelled
        // download saved nothing and opened no range dialog.
        waitFor(() -> downloads.getCompletedTaskCount() == 1);
        idle();
        assertFalse(new File(storage, "Download/MagicVideoPlus/Morning Tone.mp3").exists());
        assertEquals(null, activity.rangeDialog);
    }

    @Test
    public void withoutNetworkTheOnlineTabSaysSo() {
        // With no active network before launch, the online tab shows its no-connection view and
        // toasts.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        AddMusicActivity activity = launch();
        activity.viewPager.setCurrentItem(1);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_connection).getVisibility());
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFixedStartKeepsTheRangeAtTheVideoLength() throws IOException {
        // fixedStart is a static shared by all tests, so it is reset in finally.
        MainActivity.fixedStart = true;
        try {
            copyRaw(R.raw.rainy, new File(storage, "Download/MagicVideoPlus/Two Hearts.mp3"));
            AddMusicActivity activity = launch();
            activity.viewPager.setCurrentItem(1);
            idle();
            tap(onlinePage(activity, 2), "Two Hearts");
            CrystalRangeSeekbar bar = activity.rangeDialog.findViewById(R.id.rangeSeekbar);
            drag(bar, 0, bar.getWidth() / 5f);

            int start = bar.getSelectedMinValue().intValue();
            assertTrue(start > 0);
            // With a fixed start, moving the start carries the end along and keeps 15 seconds, the
            // fix value, between them.
            assertEquals(start + 15, bar.getSelectedMaxValue().intValue());
            assertEquals(String.format("00:%02d", start + 15), text(activity.rangeDialog, R.id.tv_cut_end));
        } finally {
            MainActivity.fixedStart = false;
        }
    }
}
