// Stand-in for Google Mobile Ads' client registry: one instance under every static name the
// callers use, holding one AdClient under every field name they use.
package app.core;

public class AdsProvider {
    public static final AdsProvider instance = new AdsProvider();
    public static final AdsProvider provider = instance;
    public static final AdsProvider manager = instance;

    public final AdClient b = new AdClient();
    public final AdClient loaderBuilder = b;
    public final AdClient builderFactory = b;
    public final AdClient builder = b;
    public final AdClient clientFactory = b;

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
