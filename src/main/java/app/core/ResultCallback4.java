/*
 * Callback that receives a result Bundle together with its request key.
 */
package app.core;

import android.os.Bundle;

public interface ResultCallback4 {
    void onResult(String requestKey, Bundle result);
}
