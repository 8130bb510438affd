/*
 * Sends a log call over a binder bound to a fixed interface descriptor. It writes the wrapped
 * context, the event name and a null string, then transacts with code 8.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;

public final class ClearcutProxy extends BinderProxy implements ClearcutInterface {
    public ClearcutProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.clearcut.IClearcut");
    }

    public final void logEvent(ObjectWrapper context, String eventName,
                               String buildingModel) {

        Parcel parcel = obtainParcel();
        ParcelHelper.writeWrapper(parcel, context);
        parcel.writeString(eventName);
        parcel.writeString(null);
        transact(8, parcel);
    }
}
