/*
 * Double-checked locking over the volatile instance makes get call the delegate at most once,
 * unless the delegate throws. A sentinel distinguishes "not yet set" from a cached null. The
 * delegate is released once the value is stored.
 */
package app.core;

/** Caches the value it gets from a delegate after the first call. */
public final class SingletonProvider<T> implements ValueProvider<T>, Lazy<T> {
		/**
		 * This private sentinel lets a delegate that returns null still count as cached.
		 */
		public static final Object UNINITIALIZED = new Object();

		public volatile ValueProvider<T> delegate;
		public volatile Object instance = UNINITIALIZED;

		public SingletonProvider(ValueProvider<T> delegate) {
				this.delegate = delegate;
		}

		public static <P extends ValueProvider<T>, T> ValueProvider<T> provider(P provider) {
				if (provider == null) {
						throw new NullPointerException();
				}
				// An existing SingletonProvider is returned as is, so caching is never layered
				// twice.
				if (provider instanceof SingletonProvider) {
						return provider;
				}
				return new SingletonProvider<T>(provider);
		}

		// Fails if a recursive call of the delegate already stored a different value.
		public static Object checkInstance(Object currentInstance, Object newInstance) {
				if (currentInstance != UNINITIALIZED && currentInstance != newInstance) {
						throw new IllegalStateException(
								"Scoped provider was invoked recursively returning different results: "
										+ currentInstance
										+ " & "
										+ newInstance
										+ ". This is likely due to a circular dependency.");
				}
				return newInstance;
		}

		@SuppressWarnings("unchecked")
		@Override
		public T get() {
				// This read happens without a lock; once the value is set, later calls skip
				// synchronization.
				Object result = instance;
				if (result == UNINITIALIZED) {
						synchronized (this) {
								// Re-read under the lock because another thread may have stored
								// the value in the meantime.
								result = instance;
								if (result == UNINITIALIZED) {
										result = delegate.get();
										// The monitor is reentrant, so a delegate that calls get()
										// again on this thread may already have stored a value; a
										// different value fails here.
										checkInstance(instance, result);
										instance = result;

										// No later call reads the delegate once instance is set,
										// so dropping it lets what it references be collected.
										delegate = null;
								}
						}
				}
				return (T) result;
		}
}
