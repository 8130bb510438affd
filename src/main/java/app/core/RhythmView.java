package app.core;

/**
 * Marks a target that the rhythm filter chain is drawn into: the preview surface or the recorder's
 * encoder surface.
 */
public interface RhythmView {
}
