// Stand-in for a Google Mobile Ads internal type (not rebuilt): a signal adapter.
package app.core;

import android.os.Bundle;

public interface SignalAdapter {
    void collectSignals(WrappedContext context, String signalKey, Bundle config, Bundle extras, Object requestConfig, SignalCallback callback);
}
