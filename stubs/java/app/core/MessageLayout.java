// Stand-in for a protobuf-lite internal type (not rebuilt): a generated message's layout info.
package app.core;

public class MessageLayout {
    public MessageLayout(Object defaultInstance, String info, Object[] objects) {
    }
}
