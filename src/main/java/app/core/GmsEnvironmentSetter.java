/*
 * Reads version constants from the context once, at construction. provide() then returns an
 * already-completed result whose consumer puts them under "gms_sdk_env" in whatever JSONObject it
 * receives.
 */
package app.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class GmsEnvironmentSetter implements WriterProvider<ResultConsumer<JSONObject>> {
    public final JSONObject versionConstants;

    public GmsEnvironmentSetter(Context context) {
        this.versionConstants = ClientVersions.fromContext(context);
    }

    @Override
    public final ResultFuture<ResultConsumer<JSONObject>> provide() {
        return CommonUtils.immediateResult((ResultConsumer<JSONObject>) object -> {
            try {
                object.put("gms_sdk_env", versionConstants);
                return;
            }
            catch (JSONException e) {
                AdNetworkChecker.logError("Failed putting version constants.");
                return;
            }
        });
    }
}
