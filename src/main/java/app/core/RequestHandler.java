/*
 * Transport whose constructor ignores its options, tag and number and keeps no state.
 */
package app.core;

public final class RequestHandler implements Transport {
    public RequestHandler(Transport.Options options, String tag,
                          int what) {
    }
}
