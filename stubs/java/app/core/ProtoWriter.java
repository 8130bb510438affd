// Stand-in for a protobuf-lite internal type (not rebuilt): a coded byte string.
package app.core;

public class ProtoWriter {
}
