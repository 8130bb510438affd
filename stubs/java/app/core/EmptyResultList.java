// Stand-in for a Kotlin stdlib internal type (not rebuilt): Kotlin's EmptyList.
package app.core;

import java.util.AbstractList;

public final class EmptyResultList extends AbstractList {
    public static final EmptyResultList INSTANCE = new EmptyResultList();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int size() {
        return 0;
    }
}
