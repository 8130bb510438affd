// Stand-in for a Kotlin coroutines internal type (not rebuilt): the coroutine debug probe registry.
package app.core;

public final class ReferenceRegistry {
    public static void register(FunctionHandle handle) {
    }
}
