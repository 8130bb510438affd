/*
 * When run, hands the stored event to whichever listener the owner holds at that moment, cast to
 * Callback.
 */
package app.core;

public final class PublishTask implements Runnable {
  public final EventPoster owner;

  @Override
  public final void run() {
    Marker listener = owner.listener;
    ((Callback) listener).onEvent(event);
  }

  public PublishTask(EventPoster owner, Event event) {
    this.owner = owner;
    this.event = event;
  }

  public final Event event;
}
