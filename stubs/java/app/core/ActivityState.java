// Stand-in for a protobuf-lite internal type (not rebuilt): a generated message with its state enum.
package app.core;

public class ActivityState {
    public enum State {
        S0, S1, S2, S3, S4, S5, S6
    }

    public static class EventBuilderWrapper extends MessageBase.Builder {
        public boolean needsCopy;
        public Object message;
    }
}
