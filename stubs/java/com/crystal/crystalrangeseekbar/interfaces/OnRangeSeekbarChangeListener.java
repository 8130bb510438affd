// Stand-in for the range seek bar library's change listener (not served).
package com.crystal.crystalrangeseekbar.interfaces;

/** Told the selected range while a thumb moves. */
public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
