/*
 * When a native template ad reports a custom click, converts the ad through the adapter holder. It
 * then forwards the ad, the click label and the adapter to the mediation listener reached through
 * the holder's listener. Nothing happens without a listener, and the callback marker is not
 * stored.
 */
package app.core;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class ResultCallback3 extends CustomClickCallback {


		public final AdapterHolder adapterHolder;

		public ResultCallback3(AdapterHolder adapterHolder, CallbackMarker callback) {
				this.adapterHolder = adapterHolder;
		}

		@Override
		public final void onCustomClick(NativeCustomTemplateAd nativeAd, String label) {
			TemplateAd.Listener listener = adapterHolder.listener;
			if (listener == null) {
				return;
			}
			TemplateAd result = adapterHolder.toTemplateAd(nativeAd);
			// The listener must be an AbstractAdViewAdapter.e, or the cast throws.
			AbstractAdViewAdapter.e inner = (AbstractAdViewAdapter.e) listener;
			NativeMediationListener mediationListener = inner.c;
			AbstractAdViewAdapter adapter = inner.b;
			((NativeMediationListenerImpl) mediationListener).onCustomClick(adapter, result, label);
		}
}
