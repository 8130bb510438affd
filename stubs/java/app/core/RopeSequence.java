// Stand-in for a protobuf-lite internal type (not rebuilt): RopeByteString.
package app.core;

public class RopeSequence extends ByteSequence {
    public static final int[] minLengths = {1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, 144, Integer.MAX_VALUE};
    public final ByteSequence left;
    public final ByteSequence right;
    public final int totalLength;

    public RopeSequence(ByteSequence left, ByteSequence right) {
        this.left = left;
        this.right = right;
        this.totalLength = left.size() + right.size();
    }

    public static int minLength(int depth) {
        return depth >= minLengths.length ? Integer.MAX_VALUE : minLengths[depth];
    }

    @Override
    public boolean isBalanced() {
        // Always true in this stub; protobuf's rope checks its length against
        // minLength(treeDepth).
        return true;
    }

    @Override
    public int size() {
        return totalLength;
    }
}
