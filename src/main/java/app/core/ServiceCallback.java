/*
 * Binder-style callback interface, extending IInterface, that delivers a ServiceResult through
 * onResult.
 */
package app.core;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
   void onResult(ServiceResult result);
}
