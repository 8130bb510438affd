/*
 * Checks that StringUtils.interpolate falls linearly from the maximum at the start position to 1
 * at the end, and that RangeStepsKt.rangeTo builds an inclusive step-1 progression.
 */
package app.core;

import kotlin.ranges.IntProgression;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class StringUtilsTest {

    @Test
    public void particleSpeedFallsFromMaxAtStartToOneAtEnd() {
        assertEquals(8f, StringUtils.interpolate(40, 40, 1000, 8f), 1e-4);
        // 520 lies halfway between 40 and 1000, so the expected value is 8 − (8 − 1) × 0.5 = 4.5.
        assertEquals(4.5f, StringUtils.interpolate(520, 40, 1000, 8f), 1e-4);
        assertEquals(1f, StringUtils.interpolate(1000, 40, 1000, 8f), 1e-4);
    }

    @Test
    public void rangeToCoversStartThroughEnd() {
        IntProgression range = RangeStepsKt.rangeTo(2, 5);
        assertEquals(2, range.getFirst());
        assertEquals(5, range.getLast());
        assertEquals(1, range.getStep());
        assertFalse(range.isEmpty());
    }
}
