// Stand-in for a Google Mobile Ads internal type (not rebuilt): a reward listener.
package app.core;

public interface RewardListener {
    void onRewardedVideoCompleted();
}
