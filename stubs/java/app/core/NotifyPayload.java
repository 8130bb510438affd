// Stand-in for a Google Mobile Ads internal type (not rebuilt): a notified payload.
package app.core;

public class NotifyPayload {
}
