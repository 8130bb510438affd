package app.core;

public final class DestroyTask implements Runnable {
    public final ManagedView task;
    public final ViewOwner owner;

    public DestroyTask(ViewOwner owner, ManagedView task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // Unregistering first means the registry never holds a view that has already been
        // destroyed.
        owner.holder.registry.unregister(task);
        task.destroy();
    }
}
