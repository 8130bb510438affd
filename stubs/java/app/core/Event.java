// Stand-in for a Google Mobile Ads internal type (not rebuilt): a posted event.
package app.core;

public class Event {
}
