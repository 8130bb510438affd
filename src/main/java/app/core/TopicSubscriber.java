/*
 * Event sink that lets reporters subscribe to and unsubscribe from topics by name.
 */
package app.core;

public interface TopicSubscriber extends JsonEventSink, EventSink {
    void subscribe(String name, Reporter<? super TopicSubscriber> reporter);
    void unsubscribe(String name, Reporter<? super TopicSubscriber> reporter);
}
