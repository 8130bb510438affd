// Stand-in for a Google Mobile Ads internal type (not rebuilt): a deferred task.
package app.core;

public class DeferredTask {
    public static void execute(DeferredTask task) {
    }
}
