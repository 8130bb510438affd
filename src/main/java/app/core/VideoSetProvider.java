/*
 * Provider that builds a new SignalCollector on each get call from the set of metadata-listener
 * entries read from its provider.
 */
package app.core;

import java.util.Set;

public final class VideoSetProvider implements Provider {
  public final ContextProvider2<Set<ListenerEntry<MetadataListener>>> sourcesProvider;

  public VideoSetProvider(ContextProvider2<Set<ListenerEntry<MetadataListener>>> sourcesProvider) {
    this.sourcesProvider = sourcesProvider;
  }

  @Override
  public final Object get() {
    return new SignalCollector(sourcesProvider.get());
  }
}
