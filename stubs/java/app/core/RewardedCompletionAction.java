// Stand-in for a Google Mobile Ads internal type (not rebuilt): the action that tells a listener a rewarded video completed.
package app.core;

public final class RewardedCompletionAction implements ListenerAction<AdPlaybackListener> {
    public static final RewardedCompletionAction INSTANCE = new RewardedCompletionAction();

    @Override
    public void apply(AdPlaybackListener listener) {
        listener.onRewardedVideoCompleted();
    }
}
