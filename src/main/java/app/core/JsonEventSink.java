/*
 * Sends a named event whose attributes come either as a map or as a JSON object.
 */
package app.core;

import java.util.Map;

import org.json.JSONObject;

/**
 * 发送事件接口
 * */
public interface JsonEventSink {
    void sendMap(String eventName, Map<String, ?> eventAttr);

    void sendJson(String eventName, JSONObject eventAttr);
}
