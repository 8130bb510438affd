// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's JSON helpers.
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static JSONObject getOrCreate(JSONObject parent, String key) throws JSONException {
        JSONObject child = parent.optJSONObject(key);
        if (child == null) {
            child = new JSONObject();
            parent.put(key, child);
        }
        return child;
    }
}
