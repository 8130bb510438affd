// Stand-in for a Play services internal type (not rebuilt): the base binder client and its callbacks.
package app.core;

public abstract class BaseServiceClient {
    public interface ConnectionCallback {
        void onConnected();
    }

    public interface FailureListener {
        void onConnectionFailed(int code);
    }
}
