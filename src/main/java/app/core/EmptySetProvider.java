/*
 * Returns an empty set from every get() call. The constructor's binding argument is neither stored
 * nor read.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider implements Provider {

    public EmptySetProvider(ModuleBinding binding) {
    }
    @Override
    public final Object get() {
        Set set = Collections.emptySet();
        // Collections.emptySet() does not return null, so this check always passes.
        NullChecks.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
