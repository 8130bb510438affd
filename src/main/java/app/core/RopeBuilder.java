/*
 * Rebalances a byte rope by keeping balanced pieces on a stack, with the newest piece at the head.
 * A new piece is merged with smaller pieces already on the stack, using the per-depth size
 * thresholds in RopeSequence.minLengths. Older bytes always go on the left of each merge, so
 * content order never changes.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.Arrays;

public final class RopeBuilder {
    public final ArrayDeque<ByteSequence> ropeStack = new ArrayDeque<>();

    public RopeBuilder(RopeAccess access) {
    }

    public final void append(ByteSequence piece) {
        ByteSequence current = piece;
        // An unbalanced rope is split: its left half is appended recursively and the loop
        // continues on its right half, so only balanced pieces reach the stack. Any other
        // unbalanced type is rejected.
        while (!current.isBalanced()) {
            if (current instanceof RopeSequence) {
                RopeSequence rope = (RopeSequence) current;
                append(rope.left);
                current = rope.right;
            } else {
                String valueOf = String.valueOf(current.getClass());
                StringBuilder sb = new StringBuilder(valueOf.length() + 49);
                sb.append("Has a new type of ByteString been created? Found ");
                sb.append(valueOf);
                throw new IllegalArgumentException(sb.toString());
            }
        }
        int size = current.size();
        int binarySearch = Arrays.binarySearch(RopeSequence.minLengths, size);
        // A miss returns -(insertion point + 1). This line turns it into the index of the largest
        // threshold not above size; for example, -5 becomes 3.
        if (binarySearch < 0) {
            binarySearch = (-(binarySearch + 1)) - 1;
        }
        int i = binarySearch + 1;
        // If the top piece is shorter than the threshold one step above the new piece's bucket, it
        // is merged instead of stacked. Smaller pieces below it are folded in first, then the new
        // piece is joined on the right.
        if (!this.ropeStack.isEmpty() && this.ropeStack.peek().size() < RopeSequence.minLength(i)) {
            int lowerThreshold = RopeSequence.minLength(binarySearch);
            ByteSequence pop = this.ropeStack.pop();
            while (!this.ropeStack.isEmpty() && this.ropeStack.peek().size() < lowerThreshold) {
                pop = new RopeSequence(this.ropeStack.pop(), pop);
            }
            RopeSequence merged = new RopeSequence(pop, current);
            // Keeps absorbing stacked pieces while the top is shorter than the threshold above the
            // merged rope's bucket, then pushes the result.
            while (!this.ropeStack.isEmpty()) {
                int mergedLength = merged.totalLength;
                int binarySearch2 = Arrays.binarySearch(RopeSequence.minLengths, mergedLength);
                if (binarySearch2 < 0) {
                    binarySearch2 = (-(binarySearch2 + 1)) - 1;
                }
                if (this.ropeStack.peek().size() >= RopeSequence.minLength(binarySearch2 + 1)) {
                    break;
                }
                merged = new RopeSequence(this.ropeStack.pop(), merged);
            }
            this.ropeStack.push(merged);
            return;
        }
        this.ropeStack.push(current);
    }
}
