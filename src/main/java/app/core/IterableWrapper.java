/*
 * Adapts a Kotlin Sequence to a Java Iterable, so for-each loops work, by returning the sequence's
 * own iterator each call.
 */
package app.core;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class IterableWrapper implements Iterable, KMappedMarker {
  public final Sequence delegate;

  @Override
  public Iterator iterator() {
    return this.delegate.iterator();
  }

  public IterableWrapper(Sequence delegate) {
      this.delegate = delegate;
  }
}
