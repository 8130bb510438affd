/*
 * Fans each callback out to some of four optional delegate listeners, skipping any that are null.
 * Each callback has a fixed set of targets. Playback events go to startListener and
 * trackerListener, lifecycle and load events go to videoListener, and results and custom events go
 * only to trackerListener. The delegates are plain public fields, so each call uses whatever value
 * is set when it runs.
 */
package app.core;

public final class CompositeListener extends ListenerStub implements PlaybackListener, PauseResumeListener, AdLoadedListener, AdCloseListener, RewardListener, ResultListener, EventListener, ResponseListener {
    public AdPlaybackListener startListener;
    public StartEventListener startEventListener;
    public RewardedEventListener trackerListener;
    public AdLifecycleListener videoListener;
    public final ListenerProxy listeners = new ListenerProxy(this, null);

    /**
     * Null-safe dispatch: the action runs only for a non-null target, so an unset delegate
     * silently drops the event.
     */
    public static <T> void dispatch(T t, ListenerAction<T> action) {
        if (t != null) {
            action.apply(t);
        }
    }

    @Override
    public final void onStart() {
        // onStart is the only callback that also reaches startEventListener, and it is called
        // after startListener.
        dispatch(startListener, AdPlaybackListener::onStart);
        dispatch(startEventListener, StartEventListener::onStart);
    }

    @Override
    public final void onStop() {
        dispatch(startListener, AdPlaybackListener::onStop);
    }

    @Override
    public final void onDestroy() {
        dispatch(videoListener, AdLifecycleListener::onDestroy);
    }

    @Override
    public final void onPlaybackEnd() {
        dispatch(startListener, AdPlaybackListener::onPlaybackEnd);
        dispatch(trackerListener, RewardedEventListener::onPlaybackEnd);
    }

    @Override
    public final void onPlaybackPause() {
        dispatch(startListener, AdPlaybackListener::onPlaybackPause);
        dispatch(trackerListener, RewardedEventListener::onPlaybackPause);
    }

    @Override
    public final void onPlaybackResume() {
        dispatch(startListener, AdPlaybackListener::onPlaybackResume);
        dispatch(trackerListener, RewardedEventListener::onPlaybackResume);
    }

    @Override
    public final void onPlaybackStop() {
        dispatch(startListener, PlaybackStopAction.INSTANCE);
        dispatch(trackerListener, RewardedEventListener::onPlaybackStop);
    }

    @Override
    public final void onAdLoaded() {
        dispatch(videoListener, AdLifecycleListener::onAdLoaded);
    }

    @Override
    public final void onAdClosed() {
        dispatch(trackerListener, RewardedEventListener::onAdClosed);
    }

    @Override
    public final void onEvent(EventPayload payload, String firstText, String secondText) {
        // Reading the field into a local before the null check means clearing it concurrently
        // cannot turn the call into a NullPointerException.
        RewardedEventListener tracker = this.trackerListener;
        if (tracker != null) {
            tracker.onEvent(payload, firstText, secondText);
        }
    }

    @Override
    public final void accept(Result result) {
        // The consumer's accept is delivered to the tracker as onResult.
        RewardedEventListener tracker = this.trackerListener;
        if (tracker != null) {
            tracker.onResult(result);
        }
    }

    @Override
    public final void onAdFailed() {
        dispatch(videoListener, AdLifecycleListener::onAdFailed);
    }

    @Override
    public final void onPause() {
        dispatch(videoListener, PauseAction.INSTANCE);
    }

    @Override
    public final void onResume() {
        dispatch(videoListener, ResumeAction.INSTANCE);
    }

    @Override
    public final void onRewardedVideoCompleted() {
        dispatch(startListener, RewardedCompletionAction.INSTANCE);
        dispatch(trackerListener, RewardedEventListener::onRewardedVideoCompleted);
    }

    @Override
    public final void onPair(String first, String second) {
        AdPlaybackListener start = this.startListener;
        if (start != null) {
            start.onPair(first, second);
        }
    }

    @Override
    public final void onRequest(AdRequestInfo request) {
        // A request reaches both delegates, startListener first.
        AdPlaybackListener start = this.startListener;
        if (start != null) {
            start.onRequest(request);
        }
        RewardedEventListener tracker = this.trackerListener;
        if (tracker != null) {
            tracker.onRequest(request);
        }
    }

    @Override
    public final void onResponse(ResponseInfo response) {
        AdLifecycleListener videoListener = this.videoListener;
        if (videoListener != null) {
            videoListener.onResponse(response);
        }
    }
}
