// Stand-in for a Google Mobile Ads internal type (not rebuilt): the binder proxy of that service.
package app.core;

import android.os.IBinder;

public class HttpAssetsCacheServiceProxy extends BinderProxy implements HttpAssetsCacheService {
    public HttpAssetsCacheServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService");
    }
}
