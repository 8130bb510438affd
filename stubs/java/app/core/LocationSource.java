// Stand-in for a Google Mobile Ads internal type (not rebuilt): the request's location source.
package app.core;

import android.location.Location;

public class LocationSource {
    public Params params;

    public static class Params {
        public Config config;
    }

    public static class Config {
        public Location location;
    }
}
