// Stand-in for Google Mobile Ads' client registry: one instance, holding the AdClient that makes
// the ad loaders and the reader of the ads configuration's flags.
package app.core;

public class AdsProvider {
    public static final AdsProvider instance = new AdsProvider();

    public final AdClient builderFactory = new AdClient();

    // The ads configuration's flags, each answering its key's default.
    public final Flags configReader = new Flags();

    public static class Flags {
        public <T> T get(ConfigKey<T> key) {
            return key.defaultValue;
        }

        public Object getValue(ConfigKey<?> key) {
            return key.defaultValue;
        }
    }
}
