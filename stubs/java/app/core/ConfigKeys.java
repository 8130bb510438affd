// Stand-in for a Google Mobile Ads internal type (not rebuilt): the ads configuration's flag keys, each at its default.
package app.core;

public final class ConfigKeys {
    public static final ConfigKey<Boolean> debugMode = new ConfigKey<>(false);
    public static final ConfigKey<Long> TIMEOUT_MS = new ConfigKey<>(1000L);
    public static final ConfigKey<String> MAP_KEYS = new ConfigKey<>("");
    public static final ConfigKey<Integer> MIN_SDK_VERSION = new ConfigKey<>(Integer.MAX_VALUE);
    public static final ConfigKey<Boolean> HIDE_NETWORK_TYPE = new ConfigKey<>(false);
    public static final ConfigFlag<Boolean> SIGNAL_BUNDLE_FLAG = new ConfigFlag<>(false);
    public static final ConfigKey<Boolean> VIEW_METRICS = new ConfigKey<>(false);

    public static void release(Object resource) {
    }
}
