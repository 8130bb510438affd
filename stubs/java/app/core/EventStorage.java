// Stand-in for a Play services internal type (not rebuilt): the event component's storage.
package app.core;

public class EventStorage {
}
