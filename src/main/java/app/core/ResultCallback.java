/*
 * Binder interface whose single method hands a Bundle result to the implementer.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

public interface ResultCallback extends IInterface {
    void deliverResult(Bundle bundle);
}
