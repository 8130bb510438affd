/*
 * Runnable that, when run, passes the resource field of its loader to ConfigKeys.release.
 */
package app.core;

public final class CacheClearTask implements Runnable {
    public final MethodLoader source;

    public CacheClearTask(MethodLoader methodLoader) {
        this.source = methodLoader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConfigKeys.release(this.source.resource);
    }
}
