// Stand-in for a Google Mobile Ads internal type (not rebuilt): a request configuration.
package app.core;

public class RequestConfig {
}
