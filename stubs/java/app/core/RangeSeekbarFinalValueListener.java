// Stand-in for the range seek bar library's final-value listener (not served), under the name the app uses.
package app.core;

/** Told the selected range when a thumb is let go. */
public interface RangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
