// Stand-in for the range seek bar library's change listener (not served), under the name the app uses.
package app.core;

/** Told the selected range while a thumb moves. */
public interface RangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
