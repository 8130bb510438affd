/*
 * Provider that builds a new TokenSource on each get call. It reads the context first and then the
 * key, each from its own provider.
 */
package app.core;

import android.content.Context;

public final class ContextStringFactory implements Provider {
  public final ContextProvider2<Context> contextProvider;
  public final ContextProvider2<String> keyProvider;

  public ContextStringFactory(
      ContextProvider2<Context> contextProvider, ContextProvider2<String> keyProvider) {
    this.contextProvider = contextProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    String key = keyProvider.get();
    return new TokenSource(context, key);
  }
}
