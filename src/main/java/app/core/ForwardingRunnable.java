/*
 * Lets a DeferredTask go anywhere a Runnable is accepted; run just passes the stored task to
 * DeferredTask.execute.
 */
package app.core;

public final class ForwardingRunnable implements Runnable {
    public final DeferredTask target;

    public ForwardingRunnable(DeferredTask task) {
        this.target = task;
    }

    @Override
    public final void run() {
        DeferredTask.execute(this.target);
    }
}
