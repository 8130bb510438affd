// Stand-in for a protobuf-lite internal type (not rebuilt): ByteString.
package app.core;

public class ByteString {
}
