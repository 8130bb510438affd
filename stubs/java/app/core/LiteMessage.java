// Stand-in for a protobuf-lite internal type (not rebuilt): GeneratedMessageLite.
package app.core;

public class LiteMessage {
    public enum Operation {
        GET_MEMOIZED_IS_INITIALIZED,
        SET_MEMOIZED_IS_INITIALIZED,
        BUILD_MESSAGE_INFO,
        NEW_MUTABLE_INSTANCE,
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE,
        GET_PARSER
    }

    public static class Builder {
        public boolean isBuilt;
        public Object instance;

        /**
         * Empty here; protobuf's copies the built instance first.
         */
        public void copyOnWrite() {
        }
    }
}
