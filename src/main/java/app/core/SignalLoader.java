/*
 * Supplies signal results by gathering signals from named adapters. provide checks a config flag
 * and either submits a BundleTaskSource bound to this loader on the listenable executor or returns
 * a future already completed with null. requestSignal looks up an adapter by name and asks it to
 * collect signals. It hands the adapter a SignalCallback holding a new ClientSession and returns
 * that session to the caller as the result future.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class SignalLoader implements WriterProvider<SignalResult> {
    public final AppContext listenableExecutor;
    public final ScheduledExecutorService scheduler;
    /**
     * Not final; it is passed to every adapter's collectSignals call.
     */
    public String signalKey;
    public final SignalClients clientFactory;
    public final Context context;
    public final Dispatcher config;
    public final AdapterRegistry adapterRegistry;

    public SignalLoader(AppContext listenableExecutor, ScheduledExecutorService scheduledExecutorService, String signalKey, SignalClients clientFactory, Context context, Dispatcher config, AdapterRegistry adapterRegistry) {
        this.listenableExecutor = listenableExecutor;
        this.scheduler = scheduledExecutorService;
        this.signalKey = signalKey;
        this.clientFactory = clientFactory;
        this.context = context;
        this.config = config;
        this.adapterRegistry = adapterRegistry;
    }

    @Override
    public final ResultFuture<SignalResult> provide() {
        ConfigFlag<Boolean> flag = ConfigKeys.SIGNAL_BUNDLE_FLAG;
        // With the flag off, callers get a future already completed with null, not a failure.
        if (AdsProvider.instance.configReader.get(flag).booleanValue()) {
            return AdHelpers.submit(new BundleTaskSource(this), this.listenableExecutor);
        }
        return AdHelpers.completedFuture((Object) null);
    }

    public final ResultFuture requestSignal(String adapterName, List signalBundles, Bundle adapterConfig) {
        ClientSession<JSONObject> result = new ClientSession<>();
        // prepare runs before the lookup; an adapter that is still missing throws
        // NullPointerException right away instead of giving a failed future.
        adapterRegistry.prepare(adapterName);
        SignalAdapter adapter = adapterRegistry.getAdapter(adapterName);
        if (adapter == null) {
            throw new NullPointerException();
        }
        SignalCallback callback = new SignalCallback(adapterName, adapter, result);
        // Only the first element of signalBundles is passed, so an empty list throws
        // IndexOutOfBoundsException; the context goes in wrapped in a WrappedContext.
        adapter.collectSignals(new WrappedContext(context), signalKey, adapterConfig, (Bundle) signalBundles.get(0), config.requestConfig, callback);
        // Returned at once; its completion depends on the callback that was given this session.
        return result;
    }
}
