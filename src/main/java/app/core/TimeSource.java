/*
 * Contract for a clock that can be switched on or off, exposing an enabled flag, the current time
 * and a time adjustment.
 */
package app.core;

public interface TimeSource {

    public boolean isEnabled();

    public long currentTime();

    public long adjust(long currentTime);
}
