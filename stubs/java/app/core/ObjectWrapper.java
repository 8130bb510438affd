// Stand-in for a Google Mobile Ads internal type (not rebuilt): a wrapped object passed over a binder.
package app.core;

public interface ObjectWrapper {
}
