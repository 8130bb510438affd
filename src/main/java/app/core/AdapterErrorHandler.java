/*
 * Error callback that ignores the throwable it is given and fails through Checks.fail, using a
 * fixed prefix followed by the stored message.
 */
package app.core;

public final class AdapterErrorHandler implements ErrorFunction {
    public final String message;
    @Override
    public final Object apply(Object value) {
        Throwable it = (Throwable) value;
        String text = "Error calling adapter: ".concat(String.valueOf(message));
        Checks.fail(text);
        return null;
    }
    public AdapterErrorHandler(String message) {
        this.message = message;
    }
}
