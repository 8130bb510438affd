// Stand-in for a protobuf-lite internal type (not rebuilt): InvalidProtocolBufferException.
package app.core;

public class ProtoParseException extends Exception {
    public ProtoParseException(String message) {
        super(message);
    }

    public static ProtoParseException invalidEndTag() {
        return new ProtoParseException("Protocol message end-group tag did not match expected tag.");
    }

    public static ProtoParseException invalidWireType() {
        return new ProtoParseException("Protocol message tag had invalid wire type.");
    }
}
