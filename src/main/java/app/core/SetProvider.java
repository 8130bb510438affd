/*
 * Hands out the binding set held by a ModuleBinding as a raw Set, failing through Preconditions
 * when that set is null. create is a static shortcut for the constructor.
 */
package app.core;

import java.util.Set;

public final class SetProvider implements Provider {
    public final ModuleBinding module;

    public SetProvider(ModuleBinding module) {
        this.module = module;
    }

    public static SetProvider create(ModuleBinding module) {
        return new SetProvider(module);
    }

    @Override
    public final Object get() {
        Set<Binding<Item>> bindings = module.bindings;

        Preconditions.checkNotNull(bindings, "Cannot return null from a non-@Nullable @Provides method");
        return (Set) bindings;
    }
}
