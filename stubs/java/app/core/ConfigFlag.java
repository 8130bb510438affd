// Stand-in for a Google Mobile Ads internal type (not rebuilt): a boolean-style flag key of the ads configuration.
package app.core;

public class ConfigFlag<T> extends ConfigKey<T> {
    public ConfigFlag(T defaultValue) {
        super(defaultValue);
    }
}
