// Stand-in for Google Mobile Ads' ad size parcel; appOpen() is the app-open size.
package app.core;

public class AdSizeParcel {
    public static AdSizeParcel appOpen() {
        return new AdSizeParcel();
    }
}
