/*
 * ClassCastException subtype that carries only the given message.
 */
package app.core;

public class TypeCastFailure extends ClassCastException {
    public TypeCastFailure(String message) {
        super(message);
    }
}
