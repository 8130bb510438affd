// Stand-in for a protobuf-lite internal type (not rebuilt): a map-field entry.
package app.core;

public class Entry<K, V> {
    public void validate() {
    }

    public static class Type<K, V> {
    }
}
