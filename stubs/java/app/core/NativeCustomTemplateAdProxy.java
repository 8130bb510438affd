// Stand-in for a Google Mobile Ads internal type (not rebuilt): the custom template ad proxy.
package app.core;

import android.os.IBinder;

public class NativeCustomTemplateAdProxy extends BinderProxy implements NativeCustomTemplateAd {
    public NativeCustomTemplateAdProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }
}
