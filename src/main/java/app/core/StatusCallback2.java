/*
 * Binder interface with a single callback that carries a status string.
 */
package app.core;

import android.os.IInterface;

public interface StatusCallback2 extends IInterface {
    void notifyStatus(String status);
}
