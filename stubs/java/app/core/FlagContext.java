// Stand-in for a Firebase measurement internal type (not rebuilt): a flag factory.
package app.core;

public class FlagContext {
    public FlagContext(FlagPackage flagPackage) {
    }
}
