// Stand-in for a Google Mobile Ads internal type (not rebuilt): a remote service proxy.
package app.core;

import android.os.IBinder;

public class RemoteServiceProxy extends BinderProxy {
    public RemoteServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
