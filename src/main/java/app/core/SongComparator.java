/*
 * Sorts Song entries by name, ignoring case; a null name on either side throws
 * NullPointerException.
 */
package app.core;

import androidx.fragment.app.Fragment;

import java.util.Comparator;

/**
 * Orders songs by name, ignoring case.
 */
public class SongComparator implements Comparator<Song> {
    public final Fragment fragment;

    public SongComparator(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Song a, Song b) {
        return a.name.compareToIgnoreCase(b.name);
    }
}
