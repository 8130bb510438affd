/*
 * Subtype of BaseHolder that adds no members of its own.
 */
package app.core;

public interface TypedHolder<T> extends BaseHolder<T> {
}
