// Stand-in for Google Mobile Ads' AdLoader under another name.
package app.core;

import android.content.Context;

public class NativeAdLoader extends AdLoader {
    public NativeAdLoader(Context context, AdLoaderBuilder builder) {
        super(context, builder);
    }
}
