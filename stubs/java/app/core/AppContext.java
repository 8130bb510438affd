// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's listening executor.
package app.core;

public interface AppContext {
}
