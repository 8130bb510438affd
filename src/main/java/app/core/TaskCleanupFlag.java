/*
 * Holds a boolean flag that defaults to false; isEnabled reads its current value each time it is
 * called.
 */
package app.core;

public final class TaskCleanupFlag implements SchedulerFlags {
    public static final Flag<Boolean> cleanupFlag = Flag.create(new FlagContext(FlagPackage.uriFor("com.google.android.gms.measurement")), "measurement.scheduler.task_thread.cleanup_on_exit", false);

    public final boolean isEnabled() {
        return cleanupFlag.get().booleanValue();
    }
}
