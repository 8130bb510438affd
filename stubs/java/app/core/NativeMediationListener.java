// Stand-in for a Google Mobile Ads internal type (not rebuilt): the mediation native listener.
package app.core;

public interface NativeMediationListener {
}
