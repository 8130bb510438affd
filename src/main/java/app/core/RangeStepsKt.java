/*
 * Static range helpers: a half-open range, an ascending closed progression, and re-stepping an
 * existing progression while keeping its direction.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class RangeStepsKt extends RangeBase {
    public static final IntRange until(int start, int end) {
        // An end of Integer.MIN_VALUE has no end - 1, so the empty range is returned instead of
        // letting the subtraction wrap. For example, until(0, 3) gives 0..2.
        if (end <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(start, end - 1);
    }

    public static final IntProgression rangeTo(int start, int endInclusive) {
        // Ascending, step 1: rangeTo(2, 5) covers 2..5, and a start above the end gives an empty range.
        return IntProgression.Companion.fromClosedRange(start, endInclusive, 1);
    }

    public static final IntProgression step(IntProgression range, int step) {
        if (range != null) {
            if (step <= 0) {
                throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
            }
            // A descending source keeps its direction through a negated step, so 5 downTo 1
            // stepped by 2 yields 5, 3, 1.
            return IntProgression.Companion.fromClosedRange(range.getFirst(), range.getLast(), range.getStep() > 0 ? step : -step);
        }
        // A null receiver raises a NullPointerException that names the receiver.
        Intrinsics.throwJavaNpe("$this$step");
        throw null;
    }
}
