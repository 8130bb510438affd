// Stand-in for a Google Mobile Ads internal type (not rebuilt): the client's version constants.
package app.core;

import android.content.Context;
import org.json.JSONObject;

public final class ClientVersions {
    public static JSONObject fromContext(Context context) {
        return new JSONObject();
    }
}
