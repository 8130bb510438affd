// Stand-in for a Google Mobile Ads internal type (not rebuilt): a component source.
package app.core;

public class ComponentSource {
}
