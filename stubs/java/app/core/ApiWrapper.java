// Stand-in for a Google Mobile Ads internal type (not rebuilt): an API wrapper over the request configuration.
package app.core;

public class ApiWrapper {
    public final Dispatcher dispatcher;

    public ApiWrapper(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
