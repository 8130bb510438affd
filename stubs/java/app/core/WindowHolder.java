// Stand-in for an ExoPlayer internal type (not rebuilt): a timeline window.
package app.core;

public class WindowHolder {
}
