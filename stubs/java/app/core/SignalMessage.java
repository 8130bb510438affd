// Stand-in for a protobuf-lite internal type (not rebuilt): a signal message.
package app.core;

public class SignalMessage {
    public int zzdt;
    public long zzgl;

    public static class Builder extends AnalyticsEvent.EventBuilder {
    }
}
