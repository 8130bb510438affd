/*
 * Instance source that returns the module's element set as it is. When that set is null, it fails
 * through Checks.checkNotNull with the @Provides message.
 */
package app.core;

import java.util.Set;

public final class ProvidedSetFactory implements InstanceSource {
    public final ModuleBinding module;
    @Override
    public final Object get() {
        Set<SetItemProvider<ProvidedItem>> elements = this.module.elements;
        Checks.checkNotNull(elements, "Cannot return null from a non-@Nullable @Provides method");
        return elements;
    }

    public ProvidedSetFactory(ModuleBinding module) {
        this.module = module;
    }
}
