/*
 * Joins the plain and JSON event sink contracts and adds logEvent, which takes an event name and a
 * string payload.
 */
package app.core;

import org.json.JSONObject;

public interface AnalyticsLogger extends JsonEventSink, EventSink {
    public void logEvent(String event, String data);

    @Override
    public void sendEvent(String event);

    @Override
    public void sendJson(String event, JSONObject data);
}
