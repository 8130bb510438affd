// Stand-in for a Google Mobile Ads internal type (not rebuilt): a playback-end listener.
package app.core;

public interface PlaybackEndListener {
    void onPlaybackEnd();
}
