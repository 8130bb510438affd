// Stand-in for a Google Mobile Ads internal type (not rebuilt): a binder that completes a session.
package app.core;

public class ResultCallbackBinder {
    public ResultCallbackBinder(ClientSession<?> session) {
    }
}
