package app.core;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays the song from startTime to endTime (ms) and tells the listener when the range is over.
 */
public class MusicPlayer {
    public MediaPlayer mediaPlayer;
    public boolean playing;
    public Listener listener;
    public int endTime;
    public Handler handler = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onMusicCompleted();
    }

    /**
     * Checks every 40 ms whether the position reached the end of the range or the song ended.
     */
    public Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            if (!playing || mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.getCurrentPosition() >= endTime || !mediaPlayer.isPlaying()) {
                stop();
                if (listener != null) {
                    listener.onMusicCompleted();
                }
            } else {
                handler.postDelayed(endCheck, 40L);
            }
        }
    };

    public void play(String path, Listener listener, int startTime, int endTime) {
        stop();
        this.listener = listener;
        this.endTime = endTime;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new CompletionLogger(this));
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(startTime);
            mediaPlayer.start();
            playing = true;
            handler.postDelayed(endCheck, 40L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        handler.removeCallbacks(endCheck);
        playing = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
