// Stand-in for a Google Mobile Ads internal type (not rebuilt): the network-info signal source.
package app.core;

import android.content.Context;

public class NetworkInfoSource {
    public Context context;
}
