/*
 * Marker for a binder interface; it adds nothing beyond IInterface.
 */
package app.core;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
