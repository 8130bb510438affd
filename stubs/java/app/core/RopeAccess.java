// Stand-in for a protobuf-lite internal type (not rebuilt): a rope marker.
package app.core;

public class RopeAccess {
}
