/*
 * Binder-style callback interface that reports an integer status and signals when work is
 * finished.
 */
package app.core;

import android.os.IInterface;

public interface StatusCallback extends IInterface
{
    void onFinished();
    void onStatus(int status);
}
