/*
 * Provider that returns the string inside the holder's wrapper and fails through
 * Preconditions.checkNotNull when that string is null.
 */
package app.core;

public final class StringFactory implements Provider {
  public final ContextModule module;
  public final ContextProvider2<Holder> provider;

  public StringFactory(ContextModule module, ContextProvider2<Holder> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    Holder param = provider.get();
    return unwrapString(param);
  }

  /**
   * This is static so it can be called without a factory instance; param itself must be non-null.
   */
  public static String unwrapString(Holder param) {
    String value = param.wrapper.value;
    Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
