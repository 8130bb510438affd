// Stand-in for Google Mobile Ads' AdLoader under its renamed name.
package app.core;

import android.content.Context;

public class x80 extends AdLoader {
    public x80(Context context, AdLoaderBuilder builder) {
        super(context, builder);
    }
}
