// Stand-in for a Google Mobile Ads internal type (not rebuilt): the clearcut logger interface.
package app.core;

public interface ClearcutInterface {
}
