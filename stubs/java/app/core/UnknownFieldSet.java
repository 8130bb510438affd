// Stand-in for a protobuf-lite internal type (not rebuilt): the unknown-field set.
package app.core;

public class UnknownFieldSet {
    public boolean isMutable = true;

    public static UnknownFieldSet create() {
        return new UnknownFieldSet();
    }

    public void put(int tag, Object value) {
    }
}
