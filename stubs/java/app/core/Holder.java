// Stand-in for a Google Mobile Ads internal type (not rebuilt): a holder of a wrapped string.
package app.core;

public class Holder {
    public Wrapper wrapper;

    public static class Wrapper {
        public String value;
    }
}
