package app.core;

/**
 * Subtype of Provider2 that declares no members of its own.
 */
public interface ResultSource<R> extends Provider2<R> {
}
