// Stand-in for a Google Mobile Ads internal type (not rebuilt): the action that tells a listener playback stopped.
package app.core;

public final class PlaybackStopAction implements ListenerAction<AdPlaybackListener> {
    public static final PlaybackStopAction INSTANCE = new PlaybackStopAction();

    @Override
    public void apply(AdPlaybackListener listener) {
        listener.onPlaybackStop();
    }
}
