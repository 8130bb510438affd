// Stand-in for a Google Mobile Ads internal type (not rebuilt): the feature flags' source.
package app.core;

public class FeatureFlagsSource extends FeatureFlags {
}
