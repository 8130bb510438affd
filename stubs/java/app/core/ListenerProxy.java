// Stand-in for a Google Mobile Ads internal type (not rebuilt): a listener's proxy.
package app.core;

public class ListenerProxy {
    public ListenerProxy(Object owner, Object extra) {
    }
}
