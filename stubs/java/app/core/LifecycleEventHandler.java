// Stand-in for a Play services internal type (not rebuilt): the event component's lifecycle handler.
package app.core;

public class LifecycleEventHandler {
}
