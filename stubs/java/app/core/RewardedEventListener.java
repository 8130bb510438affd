// Stand-in for a Google Mobile Ads internal type (not rebuilt): a rewarded ad's event listener.
package app.core;

public interface RewardedEventListener {
    void onPlaybackEnd();

    void onPlaybackPause();

    void onPlaybackResume();

    void onPlaybackStop();

    void onAdClosed();

    void onRewardedVideoCompleted();

    void onEvent(EventPayload payload, String firstText, String secondText);

    void onResult(Result result);

    void onRequest(AdRequestInfo request);
}
