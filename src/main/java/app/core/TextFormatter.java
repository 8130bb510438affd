package app.core;

/**
 * Builds the text that goes with a shared video.
 */
public class TextFormatter {
    public static String format(String text) {
        return String.valueOf(text);
    }
}
