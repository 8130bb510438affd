/*
 * Builds a new ContextPrefsHolder on every get() call by pulling an AppContext and then a
 * SharedPrefs from the two providers fixed at construction. Nothing is cached between calls, so
 * each call asks both providers again.
 */
package app.core;

public final class ProviderFactory implements Provider {
    public final ContextProvider2<AppContext> contextProvider;
    public final ContextProvider2<SharedPrefs> prefsProvider;

    public ProviderFactory(
            ContextProvider2<AppContext> contextProvider,
            ContextProvider2<SharedPrefs> sharedPrefsProvider) {
        this.contextProvider = contextProvider;
        this.prefsProvider = sharedPrefsProvider;
    }

    @Override
    public final Object get() {
        AppContext appContext = contextProvider.get();
        SharedPrefs sharedPrefs = prefsProvider.get();
        return new ContextPrefsHolder(appContext, sharedPrefs);
    }
}
