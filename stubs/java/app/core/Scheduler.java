// Stand-in for a Firebase measurement internal type (not rebuilt): a scheduler.
package app.core;

import java.util.concurrent.Executor;

public class Scheduler<T> {
    public Scheduler(Repository repository, Executor executor) {
    }
}
