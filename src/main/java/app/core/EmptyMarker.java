/*
 * Marker interface with no members. Implementing it adds a type tag and no behaviour.
 */
package app.core;

public interface EmptyMarker {
}
