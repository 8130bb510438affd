// Stand-in for a Google Mobile Ads internal type (not rebuilt): a transport.
package app.core;

public interface Transport {
    class Options {
    }
}
