/*
 * Walks a given array in order and hands out each element once, with index counting the elements
 * already returned. remove is refused, and a null array is rejected in the constructor through
 * Kotlin's Intrinsics helper.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * 数组迭代器
 * @Description: 只读数组的迭代器。
 * @see Iterator
 * @see KMappedMarker
 */
public final class ArrayIterator<T> implements Iterator<T>, KMappedMarker {

    public int index;
    public final T[] items;

    public ArrayIterator(T[] array) {
        if (array == null) {
            Intrinsics.throwJavaNpe("array");
            throw null;
        }
        items = array;
    }

    @Override
    public boolean hasNext() {
        return this.index < items.length;
    }

    @Override
    public T next() {
        try {
            // index is bumped before the access. Example with length 2 and index 2: the access
            // fails after index moves to 3, the catch puts it back to 2, and hasNext stays false.
            return items[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }


    @Override
    public void remove() {

        throw
                new UnsupportedOperationException("Operation is not supported for read-only collection");
    }


}
