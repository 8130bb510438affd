// Stand-in for a Google Mobile Ads internal type (not rebuilt): the instream ad load callback.
package app.core;

public interface InstreamLoadCallback {
}
