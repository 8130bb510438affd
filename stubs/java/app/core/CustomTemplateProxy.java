// Stand-in for a Google Mobile Ads internal type (not rebuilt): the custom-template-loaded listener proxy.
package app.core;

import android.os.IBinder;

public class CustomTemplateProxy extends BinderProxy implements CustomTemplateListener {
    public CustomTemplateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }
}
