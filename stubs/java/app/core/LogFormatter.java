// Stand-in for a Firebase measurement internal type (not rebuilt): the log argument formatter.
package app.core;

public final class LogFormatter {
    public static Object format(String value) {
        return value;
    }
}
