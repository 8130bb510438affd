package app.core;

/**
 * A tool panel that the beat button pauses (closes).
 */
public interface PausableView {
    void pause();
}
