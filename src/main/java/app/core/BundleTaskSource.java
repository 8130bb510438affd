/*
 * Sends one signal request per adapter and joins the results. The parent's client factory returns
 * bundles grouped by adapter name. Each group is submitted to the parent's executor with that
 * adapter's own extras Bundle, bounded by a configured timeout, and any Throwable is routed to an
 * AdapterErrorHandler for that adapter. The per-adapter futures are then combined through
 * allAsList and CombineFunction.
 */
package app.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class BundleTaskSource implements ResultSupplier {
    public final SignalLoader parent;

    @Override
    public final ResultFuture supply() {
        SignalLoader orchestrator = this.parent;

        Map<String, List<Bundle>> bundlesMap = orchestrator.clientFactory.fetchBundles(orchestrator.signalKey, orchestrator.config.requestOptions);

        List resultFutures = new ArrayList<>();

        for (Map.Entry<String, List<Bundle>> entry : bundlesMap.entrySet()) {
            String adapterName = entry.getKey();
            List<Bundle> signalBundles = entry.getValue();

            Bundle extras = orchestrator.config.params.extras;
            // Settings are looked up in the extras by adapter name, and missing extras give a null
            // config.
            Bundle adapterConfig = extras != null ? extras.getBundle(adapterName) : null;

            SafeFuture safeFuture = SafeFuture.of(Preconditions.submit(() -> {
                return orchestrator.requestSignal(adapterName, signalBundles, adapterConfig);
            }, orchestrator.listenableExecutor));

            // The timeout is read from the shared config again for each adapter entry.
            long timeoutMillis = AdsProvider.instance.configReader.get(ConfigKeys.TIMEOUT_MS).longValue();
            resultFutures.add(safeFuture.withTimeout(timeoutMillis, TimeUnit.MILLISECONDS,
                    orchestrator.scheduler)
                    .catching(Throwable.class, new AdapterErrorHandler(adapterName),
                    orchestrator.listenableExecutor));
        }

        return Preconditions.allAsList(resultFutures).transform(new CombineFunction(resultFutures), orchestrator.listenableExecutor);
    }

    public BundleTaskSource(SignalLoader parent) {
        this.parent = parent;
    }
}
