/*
 * Sends a request over a remote session and returns a ClientSession as its future. The request and
 * a binder wrapping that future are written into a parcel. The parcel is sent as one-way
 * transaction 2, so apply returns without waiting for a reply.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteCallAdapter implements ErrorMapper {
	public final RemoteRequest callback;

	public RemoteCallAdapter(RemoteRequest callback) {
		this.callback = callback;
	}

	@Override
	public final ResultFuture apply(Object session) throws RemoteException {
		ClientSession future = new ClientSession();
		RemoteRequest callback = this.callback;
		ResultCallbackBinder resultBinder = new ResultCallbackBinder(future);
		// The session must be a RemoteServiceProxy, or the cast throws.
		BinderProxy proxy = (RemoteServiceProxy) session;
		Parcel parcel = proxy.obtainData();
		ParcelHelper.writeValue(parcel, callback);
		ParcelHelper.writeValue(parcel, resultBinder);
		try {
			// One-way call of transaction code 2.
			proxy.remote.transact(2, parcel, null, IBinder.FLAG_ONEWAY);
		} finally {
			// Recycled in finally, so the parcel is released even when transact throws
			// RemoteException.
			parcel.recycle();
		}
		return future;
	}
}
