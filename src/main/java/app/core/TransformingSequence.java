/*
 * Lazily maps a Kotlin sequence. Each iterator wraps its own iterator over the source and applies
 * the transformer to one element per next() call, so nothing is computed ahead of time. Each
 * iterator() call iterates the source again. Removal throws UnsupportedOperationException.
 */
package app.core;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class TransformingSequence<T, R> implements Sequence<R> {
    public final Sequence<T> sequence;
    public final Function1<T, R> transformer;

    public TransformingSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
        if (sequence == null) {
            Intrinsics.checkNotNullParameter(sequence, "sequence");
            throw null;
        }

        if (transformer == null) {
            Intrinsics.checkNotNullParameter(transformer, "transformer");
            throw null;
        }

        // The unchecked casts drop the wildcards. The source is only read from and the
        // transformer's results are only returned, so the narrower types are never written into.
        this.sequence = (Sequence) sequence;
        this.transformer = (Function1) transformer;
    }

    @Override
    public Iterator<R> iterator() {
        class TransformingIterator implements Iterator<R>, KMappedMarker {

            public final Iterator<T> iterator;

            @Override
            public boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override
            public R next() {
                // Example: a source of 1, 2, 3 with a doubling transformer yields 2, 4, 6, with
                // one transformer call per next().
                return transformer.invoke(this.iterator.next());
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            {
                // The initializer takes a source iterator when each TransformingIterator is
                // created, so separate iterator() calls do not share a position.
                this.iterator = sequence.iterator();
            }
        }

        return new TransformingIterator();
    }
}
