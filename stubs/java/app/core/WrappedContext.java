// Stand-in for a Google Mobile Ads internal type (not rebuilt): a wrapped context.
package app.core;

import android.content.Context;

public class WrappedContext implements ObjectWrapper {
    public WrappedContext(Context context) {
    }
}
