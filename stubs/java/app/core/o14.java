// Stand-in for Google Mobile Ads' wrapper of an AppOpenAdLoadCallback under its renamed name.
package app.core;

public class o14 {
    public final n90.a_2 callback;

    public o14(n90.a_2 callback) {
        this.callback = callback;
    }
}
