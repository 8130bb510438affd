/*
 * Overrides the parent factory's build step. It takes a builder from the inherited component and
 * rejects each null argument with a NullPointerException. It then stores the context module and
 * the module binding on the builder and returns that builder. The clock is only null-checked and
 * is not stored anywhere.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class EventBuilderFactory extends EventFactory {

    public EventBuilderFactory(Context context, Executor executor, EventStorage eventStorage, BackgroundWorker worker, LifecycleEventHandler lifecycleEventHandler, EventCallback callback) {
        super(context, executor, eventStorage, worker, lifecycleEventHandler, callback);
    }

    @Override
    public final EventComponent build(Clock clock, ContextModule extras, ModuleBinding external) {
        EventComponentBuilder builder = component.newBuilder();
        if (clock == null) {
            // Checks run in parameter order, so a null clock throws before any field on the
            // builder is set.
            throw new NullPointerException();
        } else {
            if (extras == null) {
                throw new NullPointerException();
            } else {
                builder.contextModule = extras;
                if (external == null) {
                    throw new NullPointerException();
                } else {
                    builder.moduleBinding = external;
                    // The builder itself is returned as the EventComponent, so
                    // EventComponentBuilder must be a subtype of EventComponent.
                    return builder;
                }
            }
        }
    }
}
