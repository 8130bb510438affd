// Stand-in for a Google Mobile Ads internal type (not rebuilt): the signal tasks' metrics sink.
package app.core;

public interface MetricsSink {
    void record(int type, int code, long micros, Exception error, Object extra);
}
