// Stand-in for a Google Mobile Ads internal type (not rebuilt): a stack-trace signal.
package app.core;

public class TraceResult {
    public final long value;
    public final boolean hasFlag;
    public final Boolean flag;

    public TraceResult(String data) {
        this.value = 0L;
        this.hasFlag = false;
        this.flag = null;
    }
}
