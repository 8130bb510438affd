// Stand-in for a Google Mobile Ads internal type (not rebuilt): a task that hands an event to a listener.
package app.core;

public final class EventDispatchTask implements Runnable {
    public final EventPoster owner;
    public final Event event;

    public EventDispatchTask(EventPoster owner, Event event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        new PublishTask(owner, event).run();
    }
}
