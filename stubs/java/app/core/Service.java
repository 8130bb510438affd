// Stand-in for a Google Mobile Ads internal type (not rebuilt): a service.
package app.core;

import android.content.Context;

public class Service {
    public Service(AppContext executor, Context context) {
    }
}
