package app.core;

public final class ConnectionErrorHandler implements ConnectionClient.FailureListener {
    public final ClientSession future;

    public ConnectionErrorHandler(ClientSession clientSession) {
        this.future = clientSession;
    }

    @Override
    public final void onError(ConnectionFailure failure) {
        RuntimeException e = new RuntimeException("Connection failed.");
        ClientSession.checkResult(future.delegate.setException(e));
    }
}
