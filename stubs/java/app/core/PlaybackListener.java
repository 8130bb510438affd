// Stand-in for a Google Mobile Ads internal type (not rebuilt): a video playback listener.
package app.core;

public interface PlaybackListener {
    void onPlaybackEnd();

    void onPlaybackPause();

    void onPlaybackResume();

    void onPlaybackStop();
}
