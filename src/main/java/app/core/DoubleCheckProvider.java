package app.core;

/**
 * Caches the value of a delegate provider, creating it at most once by double-checked locking.
 */
public final class DoubleCheckProvider<T> implements ValueSupplier<T>, ContextProvider2<T> {
	/**
	 * Sentinel that no delegate value can equal, so even a null result is cached.
	 */
	public static final Object UNINITIALIZED = new Object();

	public volatile ContextProvider2<T> delegate;
	public volatile Object cachedValue = UNINITIALIZED;

	public DoubleCheckProvider(ContextProvider2<T> delegate) {
		this.delegate = delegate;
	}

	/**
	 * An existing DoubleCheckProvider is returned unchanged, so nothing is cached twice.
	 */
	public static <P extends ContextProvider2<T>, T> ContextProvider2<T> provider(P delegate) {
		if (delegate == null) {
			throw new NullPointerException();
		}
		return (delegate instanceof DoubleCheckProvider)
				? delegate : new DoubleCheckProvider<T>(delegate);
	}

	@SuppressWarnings("unchecked")
	public static <P extends ContextProvider2<T>, T> ValueSupplier<T> lazy(P provider) {
		// This also covers DoubleCheckProvider itself; null fails instanceof and reaches the check
		// below.
		if (provider instanceof ValueSupplier) {
			return (ValueSupplier<T>) provider;
		}
		if (provider == null) {
			throw new NullPointerException();
		}
		return new DoubleCheckProvider<T>(provider);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final T get() {
		Object result = cachedValue;
		if (result == UNINITIALIZED) {
			synchronized (this) {
				// Read again under the lock, since another thread may have stored the value
				// meanwhile.
				result = cachedValue;
				if (result == UNINITIALIZED) {
					result = delegate.get();

					// The delegate may have called get() again and stored a value already.
					Object currentInstance = cachedValue;

					if (currentInstance != UNINITIALIZED && currentInstance != result) {
						throw new IllegalStateException(
								"Scoped provider was invoked recursively returning different results: "
										+ currentInstance
										+ " & "
										+ result
										+ ". This is likely due to a circular dependency.");
					}

					cachedValue = result;

					// The delegate is no longer needed once the value is cached.
					delegate = null;
				}
			}
		}
		return (T) result;
	}
}
