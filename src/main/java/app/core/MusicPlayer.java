/*
 * Plays one MediaPlayer at a time from startTime and stops it at endTime. A main-thread poll
 * checks the position and then notifies the listener.
 */
package app.core;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Plays a track from a start time to an end time (milliseconds) and tells its listener when the end
 * is reached.
 */
public class MusicPlayer {
    public MediaPlayer mediaPlayer;
    public volatile boolean playing;
    public int endTime;
    public Listener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Checks the position every 40 ms; at the end time playback stops and the listener is told.
     */
    public final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !playing) {
                return;
            }
            // A player that stopped on its own before endTime counts as completed too.
            if (mediaPlayer.getCurrentPosition() >= endTime || !mediaPlayer.isPlaying()) {
                stop();
                if (listener != null) {
                    listener.onMusicCompleted();
                }
            } else {
                // Reposts itself, so the check repeats every 40 ms until it stops playback or stop
                // removes it.
                handler.postDelayed(this, 40L);
            }
        }
    };

    public void play(String path, Listener listener, int startTime, int endTime) {
        // Releases any earlier player and its pending check first, so only one track plays.
        stop();
        this.listener = listener;
        this.endTime = endTime;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(startTime);
            mediaPlayer.start();
            playing = true;
            // The first check runs 40 ms after start; endTime is compared with the current
            // position in milliseconds.
            handler.postDelayed(endCheck, 40L);
        } catch (Exception e) {
            Log.e("MusicPlayer", "cannot play " + path, e);
            // Releases a player that failed during setup, so mediaPlayer is null after a failed
            // play.
            stop();
        }
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(endCheck);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface Listener {
        void onMusicCompleted();
    }
}
