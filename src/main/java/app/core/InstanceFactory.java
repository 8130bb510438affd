/*
 * Provider that always returns the instance it was built with. of rejects null, while ofNullable
 * maps null to the shared NULL_FACTORY.
 */
package app.core;

public final class InstanceFactory<T> implements ValueSupplier<T>, Provider<T> {

  public static final InstanceFactory<Object> NULL_FACTORY = new InstanceFactory<>(null);
  public final T instance;

  public InstanceFactory(T instance) {
    this.instance = instance;
  }

  public static <T> Provider<T> of(T instance) {
    Preconditions.checkNotNull(instance, "instance cannot be null");
    return new InstanceFactory<T>(instance);
  }

  public static <T> Provider<T> ofNullable(T instance) {
    if (instance == null) {
      // A single shared instance serves every null request, since its get returns null whatever T
      // is.
      return (Provider<T>) NULL_FACTORY;
    } else {
      return new InstanceFactory<T>(instance);
    }
  }

  @Override
  public final T get() {
    return instance;
  }
}
