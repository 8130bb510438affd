/*
 * Supplies an Android Context on each get() call, picking either the injected provider's value or
 * the module's own context, and refusing to return null.
 */
package app.core;

import android.content.Context;

public final class ContextFactory implements Provider {
    public final ContextProvider2<Context> contextProvider;
    public final ContextModule module;

    @Override
    public final Object get() {
        ContextModule module = this.module;
        Context context = this.contextProvider.get();
        // The provider is always queried, even when its value is discarded because the module has
        // no delegate.
        if (module.delegate == null) {
            context = module.context;
        }
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    public ContextFactory(ContextModule contextModule, ContextProvider2<Context> contextProvider) {
    this.module = contextModule;
    this.contextProvider = contextProvider;
}
}
