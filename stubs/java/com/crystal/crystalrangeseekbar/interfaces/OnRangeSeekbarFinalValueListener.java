// Stand-in for the range seek bar library's final-value listener (not served).
package com.crystal.crystalrangeseekbar.interfaces;

/** Told the selected range when a thumb is let go. */
public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
