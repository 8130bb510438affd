/*
 * Takes a loaded ad response, wraps it, maps it to a native ad object, and passes it to the
 * mediation listener along with the adapter, both read from the adapter reference.
 */
package app.core;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdLoadedCallback extends AdCallbackBase {
  public final AdMediator.Ref adapterRef;

  public AdLoadedCallback(AdMediator.Ref adapterRef) {
    this.adapterRef = adapterRef;
  }

  @Override
  public final void onAdLoaded(AdResponse response) {
    AdWrapper wrapper = new AdWrapper(response);
    // The reference must really be an AbstractAdViewAdapter.e, or this cast throws
    // ClassCastException.
    AbstractAdViewAdapter.e adapterHolder = (AbstractAdViewAdapter.e) adapterRef;
    NativeMediationListener listener = adapterHolder.c;
    AbstractAdViewAdapter adapter = adapterHolder.b;
    AbstractAdViewAdapter.b mappedAd = new AbstractAdViewAdapter.b(wrapper);
    ((NativeMediationListenerImpl) listener).onAdLoaded(adapter, mappedAd);
  }
}
