/*
 * Binder client for the ads HTTP assets cache service. The base ServiceClient connects using the
 * start action and descriptor returned here, and asInterface turns the bound IBinder into a
 * HttpAssetsCacheService.
 */
package app.core;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class HttpAssetsCacheClient extends ServiceClient {
    public HttpAssetsCacheClient(Context context, Looper looper, BaseServiceClient.ConnectionCallback connectionCallback, BaseServiceClient.FailureListener failureListener) {
        super(ContextHelper.resolve(context), looper, 166, connectionCallback, failureListener);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.ads.service.HTTP";
    }

    @Override
    public final IInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService");
        // queryLocalInterface returns the implementation itself when the service lives in this
        // process; otherwise the binder is wrapped in a proxy that calls across IPC.
        return queryLocalInterface instanceof HttpAssetsCacheService ? (HttpAssetsCacheService)queryLocalInterface : new HttpAssetsCacheServiceProxy(iBinder);
    }

    public final HttpAssetsCacheService getService() throws DeadObjectException {
        // Declared to throw DeadObjectException, so callers must handle a lost connection; the
        // cast relies on asInterface having built the service.
        return (HttpAssetsCacheService) super.getConnectedService();
    }
}
