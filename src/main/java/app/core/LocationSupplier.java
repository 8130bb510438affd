/*
 * Turns a possibly null Location into a usable one: a non-null input is returned as is, and null
 * falls back to the location stored in the source's params config.
 */
package app.core;

import android.location.Location;

public final class LocationSupplier implements ErrorFunction {

    public final LocationSource source;

    public LocationSupplier(LocationSource source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object location) {


        Location location1 = (Location) location;


        if (location1 != null) {
            return location1;
        }
        return source.params.config.location;
    }
}
