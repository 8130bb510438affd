// Stand-in for a Google Mobile Ads internal type (not rebuilt): a broadcast receiver's owner.
package app.core;

public class BroadcastHost {
    public static void onBroadcast(BroadcastHost host) {
    }
}
