/*
 * Provides a result future by submitting a TaskCallback built on this factory. The app context
 * must be a FutureTaskExecutor, or the cast throws.
 */
package app.core;

public final class LazyTaskFactory implements WriterProvider<TaskResult> {
  public final AppContext taskExecutor;
  public final SharedPrefs config;

  public LazyTaskFactory(AppContext taskExecutor, SharedPrefs config) {
    this.taskExecutor = taskExecutor;
    this.config = config;
  }

  @Override
  public final ResultFuture<TaskResult> provide() {
    return ((FutureTaskExecutor) taskExecutor).submit(new TaskCallback(this));
  }
}
