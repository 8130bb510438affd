/*
 * Runs DownloadManager on bundled assets under Robolectric and checks how a copy ends. A good
 * asset is written to a temp file, then moved to the target. A target whose folder doesn't exist,
 * or a missing asset, fails and leaves no track. Each test records the listener callbacks in
 * events to check which ran and in what order.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    /**
     * The default temp path is the target's path plus .tmp, the file the success test later
     * expects to be gone.
     */
    private DownloadManager.DownloadRequest download(String asset, File target) throws Exception {
        return download(asset, new File(target.getPath() + ".tmp"), target);
    }

    private DownloadManager.DownloadRequest download(String asset, File temp, File target) throws Exception {
        DownloadManager.DownloadRequest request = DownloadManager.getInstance().download(false, app, asset,
                temp.getPath(), target.getPath(), new DownloadAdapter() {
                    @Override
                    public void onStart() {
                        events.add("start");
                    }

                    @Override
                    public void onDown() {
                        events.add("done");
                    }

                    @Override
                    public void onFailure(DownloadManager.DownloadRequest request) {
                        events.add("failed");
                    }
                });
        // Polls up to 100 times, 20 ms apart (about two seconds), until the status reaches one of
        // the two end values the tests assert. It idles the main looper each round so callbacks
        // posted there run and reach events.
        for (int i = 0; i < 100 && request.status != 18 && request.status != 17; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs any callback posted just as the status changed.
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    @Test
    public void anAssetTrackIsCopiedThroughTheTempFileThenReported() throws Exception {
        File target = new File(app.getFilesDir(), "edm.mp3");
        DownloadManager.DownloadRequest request = download("music/happiness/edm.mp3", target);
        assertEquals(18, request.status);
        // The copied target must be as long as the whole asset, measured by available() on a fresh
        // stream.
        assertEquals(app.getAssets().open("music/happiness/edm.mp3").available(), target.length());
        assertFalse(new File(target.getPath() + ".tmp").exists());
        assertEquals("[start, done]", events.toString());
    }

    @Test
    public void aTrackThatCannotBeMovedIntoItsFolderFails() throws Exception {
        File target = new File(app.getFilesDir(), "no such folder/edm.mp3");
        // The temp file lies in an existing folder while the target's folder does not, so the copy
        // itself can succeed and only the move into place fails.
        DownloadManager.DownloadRequest request = download("music/happiness/edm.mp3",
                new File(app.getFilesDir(), "edm.mp3.tmp"), target);
        assertEquals(17, request.status);
        assertFalse(target.exists());
        // A failure after the start gives exactly start then failed, with no done.
        assertEquals("[start, failed]", events.toString());
    }

    @Test
    public void aMissingAssetFailsAndLeavesNoTrack() throws Exception {
        File target = new File(app.getFilesDir(), "none.mp3");
        DownloadManager.DownloadRequest request = download("music/none.mp3", target);
        assertEquals(17, request.status);
        assertFalse(target.exists());
        // Only that failed was reported is checked here, not the full order.
        assertTrue(events.contains("failed"));
    }
}
