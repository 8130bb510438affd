/*
 * Immutable record of an int code and a timestamp, together with the Timeline it belongs to.
 */
package app.core;

public final class TimedValue {
  public final Timeline source;
  public final int code;
  public final long timestamp;

  public TimedValue(Timeline source, int code, long timestamp) {
    this.source = source;
    this.code = code;
    this.timestamp = timestamp;
  }
}
