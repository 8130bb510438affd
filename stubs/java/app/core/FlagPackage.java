// Stand-in for a Firebase measurement internal type (not rebuilt): a flag package.
package app.core;

public class FlagPackage {
    public static FlagPackage forPackage(String name) {
        return new FlagPackage();
    }

    public static FlagPackage uriFor(String name) {
        return new FlagPackage();
    }
}
