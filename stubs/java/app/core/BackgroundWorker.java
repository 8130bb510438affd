// Stand-in for a Play services internal type (not rebuilt): the event component's worker.
package app.core;

public class BackgroundWorker {
}
