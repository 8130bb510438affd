/*
 * Provider that returns the module's handler-binding set, passing it through
 * CommonUtils.checkNotNull with a message for the null case.
 */
package app.core;

import java.util.Set;

public final class ProvideSetFactory implements InstanceProvider {
    public final ModuleBinding module;

    public ProvideSetFactory(ModuleBinding module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        Set<HandlerBinding<EventHandler>> bindings = this.module.handlerBindings;
        CommonUtils.checkNotNull(bindings, "Cannot return null from a non-@Nullable @Provides method");
        return (Set) bindings;
    }
}
