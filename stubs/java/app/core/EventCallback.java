// Stand-in for a Play services internal type (not rebuilt): the event component's callback.
package app.core;

public class EventCallback {
}
