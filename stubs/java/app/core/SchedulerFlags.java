// Stand-in for a Firebase measurement internal type (not rebuilt): scheduler flags.
package app.core;

public interface SchedulerFlags {
}
