// Stand-in for a protobuf-lite internal type (not rebuilt): GeneratedMessageLite.
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedMessage<M, B> {
    public static final Map<Class<?>, Object> defaultInstances = new ConcurrentHashMap<>();
    public ProtoMessage unknownFields = ProtoMessage.DEFAULT_INSTANCE;

    public abstract Object dynamicMethod(MethodToInvoke method, Object argument, Object secondArgument);

    public enum MethodToInvoke {
        GET_MEMOIZED_IS_INITIALIZED,
        SET_MEMOIZED_IS_INITIALIZED,
        BUILD_MESSAGE_INFO,
        NEW_MUTABLE_INSTANCE,
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE,
        GET_PARSER
    }

    public static class Builder<M, B> {
        public final M defaultInstance;

        public Builder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    /**
     * Unlike protobuf, which keeps parsed fields, every method here is empty or fixed: builders
     * are null, hasMore is false and build returns the default instance.
     */
    public static class InstanceParser<T> extends MessageParser<T, Object> {
        public final T defaultInstance;

        public InstanceParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }

        @Override
        public Object newBuilder() {
            return null;
        }

        @Override
        public Object toBuilder(Object message) {
            return null;
        }

        @Override
        public void putVarint(Object builder, int tag, long value) {
        }

        @Override
        public void putBytes(Object builder, int fieldNumber, ByteString value) {
        }

        @Override
        public void makeImmutable(Object message) {
        }

        @Override
        public void mergeFrom(Object message, Object builder) {
        }

        @Override
        public T build(Object message) {
            return defaultInstance;
        }

        @Override
        public boolean hasMore(CodedInputStream field) {
            return false;
        }
    }
}
