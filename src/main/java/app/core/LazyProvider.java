/*
 * Memoizing wrapper around a ContextProvider2. The first get calls the delegate, stores the result
 * and drops the delegate, and later calls return the stored value. A sentinel object rather than
 * null marks the empty state, so a null result is cached too. wrap leaves providers that already
 * cache unwrapped.
 */
package app.core;

public final class LazyProvider<T> implements ContextProvider2<T> {
   public static final Object UNINITIALIZED = new Object();
   public volatile Object instance = LazyProvider.UNINITIALIZED;
   public volatile ContextProvider2<T> delegate;

   public LazyProvider(ContextProvider2<T> delegate1) {
      this.delegate = delegate1;
   }

   public static <P extends ContextProvider2<T>, T> ContextProvider2<T> wrap(P provider) {
      if (!(provider instanceof LazyProvider) && !(provider instanceof DoubleCheckProvider)) {
         if (provider == null) {
            throw new NullPointerException();
         }
         return new LazyProvider<>(provider);
      }
      return provider;
   }

   @Override
   public final T get() {
      Object value = this.instance;
      if (value == UNINITIALIZED) {
         ContextProvider2<T> source = this.delegate;
         if (source == null) {
            // The instance field is written before the delegate is cleared, so a null delegate
            // means the value is already stored and can be reread.
            value = this.instance;
         } else {
            value = source.get();
            this.instance = value;
            this.delegate = null;
         }
      }

      return (T) value;
   }
}
