/*
 * Lazy supplier that returns the value it was built with and does no work on get.
 */
package app.core;

public final class StaticFactory<T> implements Supplier<T>, Lazy<T> {
  public final T value;

  // 创建一个空值实例，但不保存
  static {
    new StaticFactory<>(null);
  }

  public StaticFactory(T value) {
    this.value = value;
  }

  @Override
  public T get() {
    return value;
  }
}
