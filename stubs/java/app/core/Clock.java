// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's clock.
package app.core;

public interface Clock {
}
