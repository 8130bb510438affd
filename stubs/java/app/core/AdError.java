// Stand-in for Google Mobile Ads' AdError as the interstitial listener gets it: a code and a
// message.
package app.core;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{" + code + ", " + message + "}";
    }
}
