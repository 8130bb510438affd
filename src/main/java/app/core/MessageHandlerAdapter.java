/*
 * Adapts a topic reporter into a Message reporter. Each report goes to the delegate with the fixed
 * topic in place of the message, and params pass through unchanged.
 */
package app.core;

import java.util.Map;

public final class MessageHandlerAdapter implements Reporter<Message> {
    public final Topic topic;
    public final Reporter<? super TopicSubscriber> delegate;

    public MessageHandlerAdapter(Topic topic, Reporter<? super TopicSubscriber> delegate) {
        this.topic = topic;
        this.delegate = delegate;
    }

    @Override
    public final void report(Message message, Map<String, String> params) {
        this.delegate.report(this.topic, params);
    }
}
