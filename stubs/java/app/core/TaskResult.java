// Stand-in for a Google Mobile Ads internal type (not rebuilt): a task result.
package app.core;

public interface TaskResult extends ResultConsumer<Object> {
}
