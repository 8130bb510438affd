/*
 * Holds one ClientSession, fixed at construction in a public final field.
 */
package app.core;

public final class SessionHolder {
    public final ClientSession session;

    public SessionHolder(ClientSession clientSession) {
        this.session = clientSession;
    }
}
