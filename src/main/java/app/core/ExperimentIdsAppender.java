/*
 * Adds the stored experiment ids to a JSON result as one comma-joined string under the "eid" key.
 * A JSONException is logged and the object is left unchanged.
 */
package app.core;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExperimentIdsAppender implements ResultConsumer {
    public List<String> experimentIds;
    public ExperimentIdsAppender(List<String> experimentIds) {
        this.experimentIds = experimentIds;
    }
    @Override
    public final void accept(Object result) {
        // The result must be a JSONObject, or the cast throws ClassCastException. For example, ids
        // ["a", "b"] are stored as "a,b".
        JSONObject json = (JSONObject)result;

        try {
            json.put("eid", TextUtils.join(",", this.experimentIds));
        } catch (JSONException e) {
            AdNetworkChecker.logError("Failed putting experiment ids.");
        }

    }
}
