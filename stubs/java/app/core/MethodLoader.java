// Stand-in for a Google Mobile Ads internal type (not rebuilt): the reflective method loader of the signal tasks.
package app.core;

import android.content.Context;
import java.lang.reflect.Method;
import java.util.concurrent.Future;

public class MethodLoader {
    public Context context;
    public boolean gassEnabled;
    public Future<?> eventFuture;
    public AnalyticsEvent event;
    public Object resource;
    public Object argument;
    public MetricsSink metricsSink;

    public Method load(String className, String methodName) {
        return null;
    }
}
