// Stand-in for a Google Mobile Ads internal type (not rebuilt): the signal adapters' bundle source.
package app.core;

import android.os.Bundle;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignalClients {
    public Map<String, List<Bundle>> fetchBundles(String signalKey, Object requestOptions) {
        return Collections.emptyMap();
    }
}
