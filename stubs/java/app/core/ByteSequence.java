// Stand-in for a protobuf-lite internal type (not rebuilt): ByteString.
package app.core;

public abstract class ByteSequence {
    public abstract boolean isBalanced();

    public abstract int size();
}
