/*
 * Reflective task that passes a stack trace to a loaded static method and parses the returned
 * string into a TraceResult. It then stores the trace hash and a status on the shared analytics
 * event builder. The base class receives the loader, the class and method names, the builder, the
 * metric code and the fixed code 45. A null stackTrace leaves the builder untouched.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

public final class StackTraceTask extends ReflectiveTask {
    public final StackTraceElement[] stackTrace;

    public StackTraceTask(MethodLoader methodLoader, String className, String methodName, AnalyticsEvent.EventBuilder eventBuilder, int metricCode, StackTraceElement[] stackTrace) {
        super(methodLoader, className, methodName, eventBuilder, metricCode, 45);
        this.stackTrace = stackTrace;
    }

    @Override
    public final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
        if (stackTrace != null) {
            // The array is wrapped in an Object[] so it arrives as one argument rather than being
            // spread as varargs; the null receiver means a static method. Reflection failures
            // propagate to the caller.
            TraceResult traceResult = new TraceResult((String) this.method.invoke(null, new Object[]{stackTrace}));
            // Locking on the builder serialises writers. A frozen builder is unfrozen before each
            // write so the event instance can be changed.
            synchronized (this.builder) {
                MessageBase.Builder target = this.builder;
                long value = traceResult.value;
                if (target.frozen) {
                    target.unfreeze();
                    target.frozen = false;
                }
                AnalyticsEvent event = (AnalyticsEvent) target.instance;
                event.presenceBits |= 0x40;
                event.traceHash = value;
                // When a flag is present, its value picks ENUM_FALSE or ENUM_TRUE; without one,
                // the status is ENUM_FAILURE.
                if (traceResult.hasFlag) {
                    MessageBase.Builder statusTarget = this.builder;
                    TraceStatus status = traceResult.flag.booleanValue() ? TraceStatus.ENUM_FALSE : TraceStatus.ENUM_TRUE;
                    if (statusTarget.frozen) {
                        statusTarget.unfreeze();
                        statusTarget.frozen = false;
                    }
                    AnalyticsEvent.setTraceStatus((AnalyticsEvent) statusTarget.instance, status);
                } else {
                    MessageBase.Builder statusTarget = this.builder;
                    TraceStatus status = TraceStatus.ENUM_FAILURE;
                    if (statusTarget.frozen) {
                        statusTarget.unfreeze();
                        statusTarget.frozen = false;
                    }
                    AnalyticsEvent.setTraceStatus((AnalyticsEvent) statusTarget.instance, status);
                }
            }
        }
    }
}
