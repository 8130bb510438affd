// Stand-in for a Google Mobile Ads internal type (not rebuilt): a lazy task.
package app.core;

import java.util.concurrent.Callable;

public class TaskCallback implements Callable<TaskResult> {
    public final LazyTaskFactory owner;

    public TaskCallback(LazyTaskFactory owner) {
        this.owner = owner;
    }

    @Override
    public TaskResult call() {
        return null;
    }
}
