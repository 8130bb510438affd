// Stand-in for a Google Mobile Ads internal type (not rebuilt): IObjectWrapper.
package app.core;

import android.os.IBinder;

public interface WrappedObject {
    class Stub {
        public static WrappedObject asInterface(IBinder binder) {
            return null;
        }
    }
}
