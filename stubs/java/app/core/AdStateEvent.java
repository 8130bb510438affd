// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad state event.
package app.core;

public class AdStateEvent {
}
