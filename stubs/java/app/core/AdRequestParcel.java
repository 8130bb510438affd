// Stand-in for Google Mobile Ads' request parcel; create(context, params) makes one.
package app.core;

import android.content.Context;

public class AdRequestParcel {
    public final AdRequestData params;

    public AdRequestParcel(AdRequestData params) {
        this.params = params;
    }

    public static AdRequestParcel create(Context context, AdRequestData params) {
        return new AdRequestParcel(params);
    }
}
