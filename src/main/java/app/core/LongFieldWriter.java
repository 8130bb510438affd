/*
 * Reflective task, kind 11 in the superclass, that calls a static method with the loader's
 * argument. It stores the returned long in the builder's AnalyticsEvent as valueMicros and sets
 * bit 10 of its bit field.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

/**
 * @Description: 将静态方法返回的 long 值设置到 EventBuilderWrapper 的指定字段。
 */
public final class LongFieldWriter extends ReflectiveTask {

    public LongFieldWriter(MethodLoader loader, String className, String methodName,
                    AnalyticsEvent.EventBuilder builder, int validationModes) {
        super(loader, className, methodName, builder, validationModes, 11);
    }

    @Override
    public final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
        ActivityState.EventBuilderWrapper eventBuilder = builder;
        Long result = (Long) method.invoke(null, loader.argument);
        // Unboxing throws NullPointerException when the method returns null.
        long timestamp = result;
        // The builder copies once before its message is changed. Clearing the flag lets later
        // writes reuse that copy.
        if (eventBuilder.needsCopy) {
            eventBuilder.copyOnWrite();
            eventBuilder.needsCopy = false;
        }
        AnalyticsEvent instance = (AnalyticsEvent) eventBuilder.message;
        // 1 << 10 is 1024.
        instance.bitField0 |= (1 << 10);
        instance.valueMicros = timestamp;
    }
}
