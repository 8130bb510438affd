// Stand-in for a Google Mobile Ads internal type (not rebuilt): the ad request configuration.
package app.core;

import android.os.Bundle;

public class Dispatcher {
    public Params params = new Params();
    public Object requestOptions;
    public Object requestConfig;

    public static class Params {
        public Bundle extras;
    }
}
