// Stand-in for a Google Mobile Ads internal type (not rebuilt): a view-metrics signal.
package app.core;

public class ViewMetrics {
    public long value1;
    public long value2;
    public long value3;
    public long value4;

    public ViewMetrics(String data) {
    }
}
