// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's feature flags, at their defaults.
package app.core;

public class FeatureFlags {
    public static final Value<Boolean> VIEW_HIERARCHY = new Value<>(false);

    public static class Value<T> {
        public final T defaultValue;

        public Value(T defaultValue) {
            this.defaultValue = defaultValue;
        }

        public T getValue() {
            return defaultValue;
        }
    }
}
