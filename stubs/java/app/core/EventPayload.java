// Stand-in for a Google Mobile Ads internal type (not rebuilt): an event payload.
package app.core;

public class EventPayload {
}
