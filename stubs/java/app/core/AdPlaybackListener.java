// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad's playback and request listener.
package app.core;

public interface AdPlaybackListener {
    void onStart();

    void onStop();

    void onPlaybackEnd();

    void onPlaybackPause();

    void onPlaybackResume();

    void onPlaybackStop();

    void onRewardedVideoCompleted();

    void onPair(String first, String second);

    void onRequest(AdRequestInfo request);
}
