// Stand-in for a Google Mobile Ads internal type (not rebuilt): a configuration base.
package app.core;

public class ConfigBase {
}
