/*
 * Subclasses supply invokeMethod, which uses the method field that execute fills from the
 * MethodLoader just before calling it. call simply delegates to execute and always returns null.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

// Looks up a method by class and method name, invokes it and records the elapsed time.
public abstract class ReflectiveTask implements Callable {

    public final MethodLoader loader;
    public final String className;
    public final String methodName;
    public final AnalyticsEvent.EventBuilder builder;
    /**
     * Integer.MIN_VALUE turns off timing for this task.
     */
    public final int metricCode;
    public Method method;
    /**
     * Passed as the first argument of MetricsSink.record.
     */
    public final int metricType;

    public ReflectiveTask(
            MethodLoader loader,
            String className,
            String methodName,
            AnalyticsEvent.EventBuilder builder,
            int metricCode,
            int metricType
    ) {
        this.loader = loader;
        this.className = className;
        this.methodName = methodName;
        this.builder = builder;
        this.metricCode = metricCode;
        this.metricType = metricType;
    }

    @Override
    public Object call() {
        return execute();
    }

    public Void execute() {
        long now;
        try {
            // The start time is taken before the lookup, so the recorded time covers loading as
            // well as invocation.
            now = System.nanoTime();
            this.method = this.loader.load(this.className, this.methodName);
            // If the lookup fails, the task returns without invoking anything or recording a
            // metric.
            if (this.method == null) {
                return null;
            }
            this.invokeMethod();
            MetricsSink metricsSink = this.loader.metricsSink;
            if (metricsSink != null && this.metricCode != Integer.MIN_VALUE) {
                // Converts nanoseconds to microseconds; e.g. 2,500,000 ns becomes 2500. A
                // reflection exception skips this record, while other runtime exceptions leave
                // call uncaught.
                metricsSink.record(this.metricType, this.metricCode, (System.nanoTime() - now) / 1000L, null, null);
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            // swallow exceptions
        }
        return null;
    }

    /** Invokes the loaded method. */
    public abstract void invokeMethod() throws IllegalAccessException, InvocationTargetException;
}
