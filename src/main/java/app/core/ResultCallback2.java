/*
 * Declares a callback that receives one Result through onResult.
 */
package app.core;

public interface ResultCallback2 {
    void onResult(Result result);
}
