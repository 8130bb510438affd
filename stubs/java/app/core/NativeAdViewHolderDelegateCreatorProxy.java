// Stand-in for a Google Mobile Ads internal type (not rebuilt): the native ad view holder delegate creator proxy.
package app.core;

import android.os.IBinder;

public class NativeAdViewHolderDelegateCreatorProxy extends BinderProxy implements NativeAdViewHolderDelegateCreator {
    public NativeAdViewHolderDelegateCreatorProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
    }
}
