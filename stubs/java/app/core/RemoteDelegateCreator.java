// Stand-in for a Play services internal type (not rebuilt): RemoteCreator.
package app.core;

import android.os.IBinder;

public abstract class RemoteDelegateCreator {
    public RemoteDelegateCreator(String className) {
    }

    public abstract Object asInterface(IBinder binder);
}
