// Stand-in for a Play services internal type (not rebuilt): the connection client.
package app.core;

public class ConnectionClient {
    public interface FailureListener {
        void onError(ConnectionFailure failure);
    }
}
