/*
 * Counts one visibility hit for an ad key in the shared tracker when run. The tracker is
 * initialized and the key checked first; a new key also gets its first-seen time.
 */
package app.core;

public final class AdVisibilityTask implements Runnable {
  public final SubscriptionState tracker;
  public final String adKey;
  public final long timestamp;

  public AdVisibilityTask(SubscriptionState tracker, String adKey, long timestamp) {
    this.tracker = tracker;
    this.adKey = adKey;
    this.timestamp = timestamp;
  }

  @Override
  public final void run() {
    tracker.ensureInitialized();
    AdNetworkChecker.validate(adKey);
    // The tracker's lastTimestamp is moved to this task's time only when no key has been counted
    // yet.
    if (tracker.visibleCounts.isEmpty()) {
      tracker.lastTimestamp = timestamp;
    }
    Integer hitCount = tracker.visibleCounts.get(adKey);
    if (hitCount != null) {
      tracker.visibleCounts.put(adKey, hitCount + 1);
    } else if (tracker.visibleCounts.size() >= 100) {
      tracker.logger().errorLog.error("Too many ads visible");
    } else {
      tracker.visibleCounts.put(adKey, 1);
      tracker.firstSeen.put(adKey, timestamp);
    }
  }
}
