// Stand-in for Google Mobile Ads' app-open orientation setting.
package app.core;

public class AppOpenAdOrientation {
    public final int orientation;

    public AppOpenAdOrientation(int orientation) {
        this.orientation = orientation;
    }
}
