/*
 * Turns any connection failure, ignoring its details, into a RuntimeException set on the session's
 * delegate, and passes setException's result to ClientSession.checkResult.
 */
package app.core;

public final class ConnectionErrorHandler implements ConnectionClient.FailureListener {
    public final ClientSession session;

    public ConnectionErrorHandler(ClientSession clientSession) {
        this.session = clientSession;
    }

    @Override
    public final void onError(ConnectionFailure failure) {
        RuntimeException e = new RuntimeException("Connection failed.");
        ClientSession.checkResult(session.delegate.setException(e));
    }
}
