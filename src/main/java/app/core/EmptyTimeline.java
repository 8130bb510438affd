/*
 * Timeline with no windows and no periods. Both counts are zero, every index lookup throws
 * IndexOutOfBoundsException because no index is valid, and period lookup by object returns -1.
 */
package app.core;

/**
 * 空时间线
 * @Description: 表示无窗口、无周期的时间线。
 * @see Timeline
 */
public final class EmptyTimeline extends Timeline {

    public EmptyTimeline() {
    }

    // Overridden methods

    @Override
    public final WindowHolder getWindowAt(int index, WindowHolder windowHolder, boolean details, long offset) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final PeriodHolder getPeriod(int index, PeriodHolder periodHolder, boolean details) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        // -1 is returned for every object, null included, since there is no period to match.
        return -1;
    }

    @Override
    public final int getWindowCount() {
        return 0;
    }

    @Override
    public final int getPeriodCount() {
        return 0;
    }
}
