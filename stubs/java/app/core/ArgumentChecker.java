// Stand-in for a Kotlin stdlib internal type (not rebuilt): Kotlin's Intrinsics.
package app.core;

public final class ArgumentChecker {
    public static void throwNullArgument(String name) {
        throw new NullPointerException(name);
    }

    public static void throwParameterIsNull(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void throwNpe() {
        throw new NullPointerException();
    }

    public static void checkNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNull(String name) {
        throw new NullPointerException(name);
    }
}
