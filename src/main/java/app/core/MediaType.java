package app.core;

/**
 * Kinds of media a picker page can show.
 */
public enum MediaType {
    Gallery,
    Photo,
    Video
}
