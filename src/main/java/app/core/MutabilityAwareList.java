/*
 * List base class whose collection-level mutators check a mutable flag before delegating to
 * AbstractList, and whose equality and hashing follow the List contract. Subclasses supply get and
 * size, plus whatever storage mutators they support.
 */
package app.core;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public abstract class MutabilityAwareList<E> extends AbstractList<E> implements HashUtil.ModifiableList<E> {
    /**
     * Once this flag is cleared, the guarded mutators throw UnsupportedOperationException instead
     * of changing the list.
     */
    public boolean mutable = true;

    @Override
    public boolean add(E e) {
        ensureMutable();
        return super.add(e);
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        ensureMutable();
        return super.addAll(collection);
    }

    @Override
    public void clear() {
        ensureMutable();
        super.clear();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        // Lists without random access fall back to the iterator-based AbstractList comparison.
        // Random-access lists are compared index by index without iterators.
        if (!(obj instanceof RandomAccess)) {
            return super.equals(obj);
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (!get(i).equals(list.get(i))) {
                return false;
            }
        }
        return true;
    }

    public void ensureMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public int hashCode() {
        int size = size();
        int hash = 1;
        for (int index = 0; index < size; index++) {
            // This is the same formula as List.hashCode, so equal lists of any implementation hash
            // alike; elements hashing to 2 and 3 give (31+2)*31+3 = 1026.
            hash = (hash * 31) + get(index).hashCode();
        }
        return hash;
    }

    @Override
    public boolean remove(Object obj) {
        ensureMutable();
        return super.remove(obj);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        ensureMutable();
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        ensureMutable();
        return super.retainAll(collection);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        ensureMutable();
        return super.addAll(index, collection);
    }
}
