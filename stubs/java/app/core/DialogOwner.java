// Stand-in for a Google Mobile Ads internal type (not rebuilt): the owner of an ad dialog.
package app.core;

public class DialogOwner {
    public Listener listener;
    public String screenName;

    public interface Listener {
        void onDismiss(String key);
    }
}
