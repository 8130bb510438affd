/*
 * Plain mutable holder of five public long counters for total, success, failure, retry and skip.
 */
package app.core;

public final class TransferStats {
    public long totalCount;
    public long successCount;
    public long failureCount;
    public long retryCount;
    public long skipCount;
}
