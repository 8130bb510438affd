// Stand-in for a Play services internal type (not rebuilt): a client of a bound Play services service; nothing binds here.
package app.core;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class ServiceClient extends BaseServiceClient {
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public IInterface service;

    public ServiceClient(Context context, Looper looper, int serviceId, ConnectionCallback connectionCallback,
            FailureListener failureListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
    }

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract IInterface asInterface(IBinder iBinder);

    public IInterface getConnectedService() throws DeadObjectException {
        if (service == null) throw new DeadObjectException();
        return service;
    }
}
