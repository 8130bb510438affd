// Stand-in for an ExoPlayer internal type (not rebuilt): ExoPlayer's parsable byte array.
package app.core;

public class ByteReader {
    public int readUnsignedByte() {
        return 0;
    }

    public void skipBytes(int count) {
    }
}
