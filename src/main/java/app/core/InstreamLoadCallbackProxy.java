/*
 * Client-side binder proxy for the in-stream ad load callback, identified by the interface
 * descriptor it passes to BinderProxy.
 */
package app.core;

import android.os.IBinder;

public final class InstreamLoadCallbackProxy extends BinderProxy implements InstreamLoadCallback {

	public InstreamLoadCallbackProxy(IBinder remote) {
		super(remote, "com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
	}
}
