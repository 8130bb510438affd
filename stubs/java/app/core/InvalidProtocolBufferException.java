// Stand-in for a protobuf-lite internal type (not rebuilt): InvalidProtocolBufferException.
package app.core;

/**
 * Extends Exception here, unlike protobuf's, which extends IOException.
 */
public class InvalidProtocolBufferException extends Exception {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }

    public static InvalidProtocolBufferException invalidEndTag() {
        return new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
    }

    public static InvalidProtocolBufferException invalidWireType() {
        return new InvalidProtocolBufferException("Protocol message tag had invalid wire type.");
    }
}
