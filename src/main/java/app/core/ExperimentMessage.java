/*
 * A message type with one field, experimentId_, whose framework operations are all served by
 * dynamicMethod according to the ordinal of the requested operation. A single default instance is
 * registered in a static initializer and serves as the prototype for builders, the layout and the
 * parser.
 */
package app.core;

public final class ExperimentMessage extends GeneratedMessage<ExperimentMessage, ExperimentMessage.Builder> implements ExperimentMessageOrBuilder {
    public static volatile MessageParser<ExperimentMessage, ?> parser;
    public static final ExperimentMessage defaultInstance = new ExperimentMessage();

    static {
        GeneratedMessage.defaultInstances.put(ExperimentMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessage.MethodToInvoke methodToInvoke, Object argument, Object secondArgument) {
        // Ordinal 0 returns 1 as a byte, 1 returns null, 2 the layout naming the field, 3 a new
        // message, 4 a new builder, 5 the default instance and 6 the shared parser; any other
        // ordinal throws.
        int ordinal = methodToInvoke.ordinal();
        MessageLayout layout = null;
        switch (ordinal) {
            case 0:
                return (byte) 1;
            case 1:
                break;
            case 2: {
                Object[] objArr = {"experimentId_"};
                layout = new MessageLayout(defaultInstance, "", objArr);
                break;
            }
            case 3:
                return new ExperimentMessage();
            case 4:
                return new Builder(null);
            case 5:
                return defaultInstance;
            case 6: {
                MessageParser result = parser;
                // Double-checked lazy creation: the volatile field lets callers skip the lock once
                // it is set, and the second read inside the lock keeps two threads from each
                // creating a parser.
                if (result == null) {
                    synchronized (ExperimentMessage.class) {
                        result = parser;
                        if (result == null) {
                            result = new GeneratedMessage.InstanceParser<>(defaultInstance);
                            parser = result;
                        }
                    }
                }
                return result;
            }
            default:
                throw new UnsupportedOperationException();
        }
        return layout;
    }

    public static final class Builder extends GeneratedMessage.Builder<ExperimentMessage, Builder> implements ExperimentMessageOrBuilder {
        /**
         * The argument is ignored; every builder starts from the default instance.
         */
        public Builder(ProtoEnumSwitchMap protoEnumSwitchMap) {
            super(ExperimentMessage.defaultInstance);
        }
    }
}
