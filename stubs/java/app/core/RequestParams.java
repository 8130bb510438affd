// Stand-in for a Google Mobile Ads internal type (not rebuilt): request parameters.
package app.core;

import android.content.Context;

public class RequestParams {
    public RequestParams(Client client, AppContext executor, Context context) {
    }
}
