/*
 * Stores a type and start time; lastTime and endTime start equal to startTime and are volatile, so
 * writes are visible across threads.
 */
package app.core;

public final class TimedCounter {

    public final int type;
    public final long startTime;
    public volatile long lastTime;
    public volatile long endTime;

    public TimedCounter(int type, long startTime) {
        this.type = type;
        this.startTime = startTime;
        this.lastTime = startTime;
        this.endTime = startTime;
    }
}
