/*
 * Runnable that first unregisters the view from its owner's holder registry and then destroys the
 * view.
 */
package app.core;

public final class DestroyTask implements Runnable {
    public final ManagedView view;
    public final ViewOwner owner;

    public DestroyTask(ViewOwner owner, ManagedView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        owner.holder.registry.unregister(view);
        view.destroy();
    }
}
