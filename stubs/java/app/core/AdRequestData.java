// Stand-in for Google Mobile Ads' request parameters.
package app.core;

public class AdRequestData {
    public final long createdAt = System.currentTimeMillis();
}
