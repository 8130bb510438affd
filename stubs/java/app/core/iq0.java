// Stand-in for Google Mobile Ads' NativeAdListenerWrapper under its renamed name.
package app.core;

public class iq0 extends NativeAdListenerWrapper {
    public iq0(ba0.a_2 listener) {
        super(listener);
    }
}
