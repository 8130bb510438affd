/*
 * Calls a reflectively loaded static method with a view, an activity and the debug flag from
 * config, then writes what it returns into a shared analytics event builder. The method must
 * return an Object array with two Long values at indices 0 and 1, and a String at index 2 that is
 * read only in debug mode. Timing around this call is recorded by the parent execute.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class InvokeViewTask extends ReflectiveTask {

    public final View view;
    public final Activity activity;

    public InvokeViewTask(
            MethodLoader loader,
            String typeName,
            String methodName,
            AnalyticsEvent.EventBuilder builder,
            int metricInterval,
            View view,
            Activity activity
    ) {
        // Passes the fixed metric type 62 to the parent, which later hands it to the metrics sink.
        super(loader, typeName, methodName, builder, metricInterval, 62);
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
        // With no view the method is never invoked and no fields are set, but the parent execute
        // still records the elapsed time afterwards.
        if (view == null) {
            return;
        }
        boolean debugMode = AdsProvider.instance.configReader.get(ConfigKeys.debugMode);
        // The null receiver means the loaded method must be static.
        Object[] res = (Object[]) method.invoke(null, view, activity, debugMode);
        // Locking the builder serializes this read-modify-write against any other holder of the
        // same builder.
        synchronized (builder) {
            long firstMetric = (Long) res[0];
            // A built builder is copied before each mutation, and the flag is cleared so the
            // following setters in this block skip the copy.
            if (builder.built) {
                builder.copyOnWrite();
                builder.built = false;
            }
            AnalyticsEvent firstEvent = (AnalyticsEvent) builder.instance;
            // Each presence bit marks its metric field as set on the event.
            firstEvent.presenceBits |= 0x4000000;
            firstEvent.firstMetric = firstMetric;
            long secondMetric = (Long) res[1];
            if (builder.built) {
                builder.copyOnWrite();
                builder.built = false;
            }
            AnalyticsEvent secondEvent = (AnalyticsEvent) builder.instance;
            secondEvent.presenceBits |= 0x8000000;
            secondEvent.secondMetric = secondMetric;
            if (debugMode) {
                String value = (String) res[2];
                if (builder.built) {
                    builder.copyOnWrite();
                    builder.built = false;
                }
                AnalyticsEvent.setStringField((AnalyticsEvent) builder.instance, value);
            }
        }
    }

}
