// Stand-in for an ExoPlayer internal type (not rebuilt): ExoPlayer's Timeline.
package app.core;

public abstract class Timeline {
    public abstract WindowHolder getWindowAt(int index, WindowHolder window, boolean details, long offset);

    public abstract PeriodHolder getPeriod(int index, PeriodHolder period, boolean details);

    public abstract int getIndexOfPeriod(Object uid);

    public abstract int getWindowCount();

    public abstract int getPeriodCount();
}
