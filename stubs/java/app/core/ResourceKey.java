// Stand-in for a Google Mobile Ads internal type (not rebuilt): a resource key.
package app.core;

public class ResourceKey {
}
