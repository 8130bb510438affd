/*
 * Writes one fixed info log line when a MediaPlayer finishes playback; the owner given to the
 * constructor is not stored.
 */
package app.core;

import android.media.MediaPlayer;
import android.util.Log;

public class CompletionLogger implements MediaPlayer.OnCompletionListener {
    public CompletionLogger(MusicPlayer owner) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i("ree---", "setOnCompletionListener---");
    }
}
