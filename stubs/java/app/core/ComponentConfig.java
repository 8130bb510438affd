// Stand-in for a Google Mobile Ads internal type (not rebuilt): a component configuration.
package app.core;

public class ComponentConfig {
}
