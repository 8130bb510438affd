// Stand-in for a Google Mobile Ads internal type (not rebuilt): the system property resolver.
package app.core;

public final class KeyValueResolver {
    public static Object resolve(String key) {
        return null;
    }
}
