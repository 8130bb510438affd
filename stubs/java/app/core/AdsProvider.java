// Stand-in for Google Mobile Ads' client registry: one instance, holding the AdClient that makes
// the ad loaders.
package app.core;

public class AdsProvider {
    public static final AdsProvider instance = new AdsProvider();

    public final AdClient builderFactory = new AdClient();

    // The ads configuration's flags, each answering its key's default.
    public static final AdsProvider current = instance;
    public static final Flags config = new Flags();
    public final Flags configs = config;
    public final Flags flags = config;
    public final Flags configReader = config;

    public static class Flags {
        public final Flags values = this;

        public <T> T get(ConfigKey<T> key) {
            return key.defaultValue;
        }

        public Object getValue(ConfigKey<?> key) {
            return key.defaultValue;
        }
    }
}
