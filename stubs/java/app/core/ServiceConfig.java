// Stand-in for a Google Mobile Ads internal type (not rebuilt): a service configuration.
package app.core;

public class ServiceConfig {
    public ServiceConfig(String key, String value, Holder settings, RequestParams params, Dispatcher dispatcher) {
    }
}
