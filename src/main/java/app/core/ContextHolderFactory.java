/*
 * A provider whose get asks the wrapped context provider for an AppContext each time and returns
 * it wrapped in a new ContextHolder.
 */
package app.core;

public final class ContextHolderFactory implements Provider {

	public final ContextProvider2<AppContext> contextProvider;

	public ContextHolderFactory(ContextProvider2<AppContext> contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public final Object get() {
		AppContext instance = contextProvider.get();
		return new ContextHolder(instance);
	}

}
