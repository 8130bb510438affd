// Stand-in for Google Mobile Ads' request parameters under their renamed name.
package app.core;

public class t84 {
    public final long createdAt = System.currentTimeMillis();
}
