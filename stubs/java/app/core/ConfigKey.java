// Stand-in for a Google Mobile Ads internal type (not rebuilt): a flag key of the ads configuration.
package app.core;

public class ConfigKey<T> {
    public final T defaultValue;

    public ConfigKey(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
