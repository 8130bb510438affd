/*
 * Handles the media scanner's callback for a finished scan by writing two log lines under one tag:
 * the scanned path, then the URI the scanner reported for it.
 */
package app.core;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.pririrex.musicv.mbitslidesh.mycreation.MyVideo_Activity;

/**
 * Logs the end of the rescan of a deleted video.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final MyVideo_Activity activity;

    public ScanCompletedListener(MyVideo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        // String concatenation logs a null uri as the text "null" rather than throwing.
        Log.i("ExternalStorage", "-> uri=" + uri);
    }
}
