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
		ClientSession session1 = new ClientSession();
		RemoteRequest callback = this.callback;
		ResultCallbackBinder session2 = new ResultCallbackBinder(session1);
		BinderProxy proxy = (RemoteServiceProxy) session;
		Parcel parcel = proxy.obtainData();
		// Argument order is part of the call: the request first, then the result binder.
		ParcelHelper.writeValue(parcel, callback);
		ParcelHelper.writeValue(parcel, session2);
		try {
			// One-way call of transaction code 2.
			proxy.remote.transact(2, parcel, null, IBinder.FLAG_ONEWAY);
		} finally {
			// Recycled even if transact throws.
			parcel.recycle();
		}
		// Returned at once; the one-way call does not wait for a result.
		return session1;
	}
}
