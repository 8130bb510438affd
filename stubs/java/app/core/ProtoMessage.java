// Stand-in for a protobuf-lite internal type (not rebuilt): the unknown-field set of a generated message.
package app.core;

public class ProtoMessage {
    public static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    public boolean mutable = true;

    public static ProtoMessage newBuilder() {
        return new ProtoMessage();
    }

    public void putField(int tag, Object value) {
    }

    public static class Builder extends ActivityState.EventBuilderWrapper {
    }
}
