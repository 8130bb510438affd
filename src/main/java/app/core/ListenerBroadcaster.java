/*
 * Relays onPlaybackEnd to every PlaybackEndListener in the given set through dispatchToAll, so the
 * set can be registered as one listener.
 */
package app.core;

import java.util.Set;

public final class ListenerBroadcaster extends ListenerDispatcher<PlaybackEndListener> implements PlaybackEndListener {
    public ListenerBroadcaster(Set<ListenerEntry<PlaybackEndListener>> set) {
        super(set);
    }

    @Override
    public final void onPlaybackEnd() {
        dispatchToAll(PlaybackEndListener::onPlaybackEnd);
    }
}
