/*
 * Matches only a MessageHandlerAdapter whose delegate equals the wrapped key; anything else, null
 * included, fails.
 */
package app.core;

public final class KeyWrapper {
    public final Reporter key;

    public final boolean matches(Object obj) {
        return (obj instanceof MessageHandlerAdapter) && (((MessageHandlerAdapter) obj).delegate.equals(this.key));
    }

    public KeyWrapper(Reporter key) {
        this.key = key;
    }
}
