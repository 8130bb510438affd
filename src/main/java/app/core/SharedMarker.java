/*
 * Marker interface with no members of its own that only extends BaseMarker.
 */
package app.core;

public interface SharedMarker extends BaseMarker {
}
