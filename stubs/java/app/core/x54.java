// Stand-in for Google Mobile Ads' app-open orientation setting under its renamed name.
package app.core;

public class x54 {
    public final int orientation;

    public x54(int orientation) {
        this.orientation = orientation;
    }
}
