/*
 * Copies every key of the held app-indexing JSON into the content_info object that
 * JsonUtils.getOrCreate returns for the JSON passed to accept.
 */
package app.core;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppIndexingAction implements ResultConsumer {
  public final JSONObject appIndexingJson;

  public AppIndexingAction(JSONObject appIndexingJson) {
    this.appIndexingJson = appIndexingJson;
  }

  @Override
  public final void accept(Object param) {
    JSONObject json = (JSONObject) param;

    try {
      // 把 app indexing 的键值复制到 content_info 中
      JSONObject contentInfo = JsonUtils.getOrCreate(json, "content_info");
      Iterator<String> keys = appIndexingJson.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        Object content = appIndexingJson.get(key);
        // put replaces any content_info value under the same key, so the app-indexing value wins.
        contentInfo.put(key, content);
      }
    } catch (JSONException error) {
      // The exception stops the copy at the failing key; keys copied before it stay, and only a
      // warning is logged.
      AdNetworkChecker.warn("Failed putting app indexing json.");
    }
  }
}
