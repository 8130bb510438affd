// Stand-in for a protobuf-lite internal type (not rebuilt): GeneratedMessageLite (builder seen as MessageBase.Builder).
package app.core;

public class MessageBase {
    public static class Builder extends LiteMessage.Builder {
        public boolean frozen;

        public void unfreeze() {
        }
    }
}
