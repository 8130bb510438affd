// Stand-in for an ExoPlayer internal type (not rebuilt): a timeline period.
package app.core;

public class PeriodHolder {
}
