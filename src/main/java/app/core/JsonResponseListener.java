package app.core;

import org.json.JSONObject;

/**
 * @Description: 接收 JSON 或文本响应的监听器
 */
public interface JsonResponseListener {

    /**
     * Receives a response as a JSON object.
     */
    void onJson(JSONObject json);

    /**
     * Receives a response as plain text.
     */
    void onText(String text);
}
