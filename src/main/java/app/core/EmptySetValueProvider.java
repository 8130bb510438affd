/*
 * Provider whose get always returns an empty set, checked to be non-null; the constructor argument
 * is ignored.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

public final class EmptySetValueProvider implements ValueProvider {
    public EmptySetValueProvider(ModuleBinding moduleBinding) {
    }

    @Override
    public final Object get() {
        Set emptySet = Collections.emptySet();
        CommonUtils.checkNotNull(emptySet, "Cannot return null from a non-@Nullable @Provides method");
        return emptySet;
    }
}
