/*
 * Binder stub for the custom-template-ad-loaded listener interface. asInterface turns an IBinder
 * into a CustomTemplateListener: it returns the local object when the binder lives in this process
 * and a CustomTemplateProxy otherwise. dispatchTransaction handles only code 1. It reads the ad's
 * binder from the parcel, converts it the same way into a NativeCustomTemplateAd, and passes the
 * result to onAdLoaded.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class CustomTemplateLoadedStub extends BinderStub
    implements CustomTemplateListener {
  public CustomTemplateLoadedStub() {
    super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
  }

  public static CustomTemplateListener asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface iInterface =
        binder.queryLocalInterface(
            "com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    if (iInterface instanceof CustomTemplateListener) {
      return (CustomTemplateListener) iInterface;
    }
    return new CustomTemplateProxy(binder);
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    // Any other code returns false, which reports it as not handled here.
    if (code != 1) {
      return false;
    }
    IBinder binder = data.readStrongBinder();
    NativeCustomTemplateAd templateAd;
    // A null binder in the parcel is passed on as a null ad instead of failing.
    if (binder == null) {
      templateAd = null;
    } else {
      IInterface iInterface =
          binder.queryLocalInterface(
              "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
      templateAd =
          iInterface instanceof NativeCustomTemplateAd
              ? (NativeCustomTemplateAd) iInterface
              : new NativeCustomTemplateAdProxy(binder);
    }
    ((CustomTemplateLoadedHandler) this).onAdLoaded(templateAd);
    // Writes an empty exception header so the remote caller reads the call as successful.
    reply.writeNoException();
    return true;
  }
}
