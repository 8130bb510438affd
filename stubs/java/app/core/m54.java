// Stand-in for Google Mobile Ads' request parcel under its renamed name; a(context, params)
// makes one.
package app.core;

import android.content.Context;

public class m54 {
    public final t84 params;

    public m54(t84 params) {
        this.params = params;
    }

    public static m54 a(Context context, t84 params) {
        return new m54(params);
    }
}
