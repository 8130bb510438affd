/*
 * Immutable record pairing an aspect ratio with start and end times. The static getter returns a
 * timing's end time.
 */
package app.core;

public final class FrameTiming {
    public final AspectRatio size;
    public final long startTime;
    public final long endTime;


    /**
     * The marker argument is accepted but not stored.
     */
    public FrameTiming(AspectRatio size, long startTime, long endTime, SyntheticMarker marker) {
        this.size = size;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public static long getEndTime(FrameTiming key) {
        return key.endTime;
    }
}
