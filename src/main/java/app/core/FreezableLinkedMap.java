package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A LinkedHashMap that rejects null keys and values and can be switched to a
 * read-only state through its mutability flag.
 */
public final class FreezableLinkedMap<K, V> extends LinkedHashMap<K, V> {
    /**
     * The shared empty instance is frozen by the static block, so any attempt to modify it throws.
     */
    public static final FreezableLinkedMap EMPTY  = new FreezableLinkedMap();
    public boolean                         mutable = true;

    static {
        EMPTY.mutable = false;
    }

    public FreezableLinkedMap() {
    }

    /**
     * Creates a new mutable instance holding the contents of the given map.
     *
     * @param map a map to initialize the contents with.
     */
    public FreezableLinkedMap(Map<K, V> map) {
        super(map);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clear() {
        ensureMutable();

        super.clear();
    }

    /**
     * Byte arrays are hashed by content, which keeps hashCode consistent with the content-based
     * equals below.
     */
    static public int hashOf(Object object) {
        if (object instanceof byte[]) {
            return HashUtil.hashBytes((byte[]) object);
        }
        if (object instanceof HashUtil.OpaqueValue) {
            // Opaque values cannot be hashed, so any map containing one fails in hashCode.
            throw new UnsupportedOperationException();
        }
        return object.hashCode();
    }

    /**
     * Copies the current object and returns the result in a mutable state
     */
    public FreezableLinkedMap<K, V> copy() {
        // The result is always a new mutable map, even when this map is frozen.
        final FreezableLinkedMap<K, V> map;
        if (isEmpty()) {
            map = new FreezableLinkedMap<K, V>();
        } else {
            map = new FreezableLinkedMap<K, V>(this);
        }
        return map;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // An empty map returns the shared empty set rather than a live view, so removals through
        // it are impossible.
        return isEmpty() ? Collections.<Map.Entry<K, V>> emptySet() : super.entrySet();
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public boolean equals(Object other) {
        if (!(other instanceof Map)) {
            return false;
        }

        final Map map = (Map) other;

        // Easy case:
        // Same object matches; a different size never does.
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }

        // Sneaky case:
        // Look through each entry we contain and check if the inbound
        // map has any entry.
        for (Map.Entry<K, V> e : entrySet()) {
            if (!map.containsKey(e.getKey())) {
                return false;
            }

            final Object value = e.getValue();
            final Object otherValue = map.get(e.getKey());

            // Byte array values are compared by content, because array equals only compares
            // identity.
            if (value instanceof byte[] && otherValue instanceof byte[]) {
                if (!Arrays.equals((byte[]) value, (byte[]) otherValue)) {
                    return false;
                }
            } else if (!value.equals(otherValue)) {
                return false;
            }
        }

        return true;
    }

    /**
     * ensures that the map is mutable, used before any modification operation.
     */
    public final void ensureMutable() {
        if (!mutable) { throw new UnsupportedOperationException(); }
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is a sum of per-entry key XOR value, so insertion order does not change it.
        for (Map.Entry<K, V> e : entrySet()) {
            int h1 = hashOf(e.getKey());
            int h2 = hashOf(e.getValue());

            hash += h1 ^ h2;
        }
        return hash;
    }

    @Override
    public V put(K key, V value) {
        ensureMutable();

        HashUtil.checkNotNull(key);
        if (value == null) { throw new NullPointerException(); }

        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> otherMap) {
        ensureMutable();

        // Every key and value is checked before anything is copied, so a rejected entry leaves the
        // map unchanged.
        for (K obj : otherMap.keySet()) {
            HashUtil.checkNotNull(obj);
            HashUtil.checkNotNull(otherMap.get(obj));
        }

        super.putAll(otherMap);
    }

    @Override
    public V remove(Object key) {
        ensureMutable();

        return super.remove(key);
    }

  }
