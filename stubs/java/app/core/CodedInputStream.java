// Stand-in for a protobuf-lite internal type (not rebuilt): CodedInputStream, the coded input stream.
package app.core;

public class CodedInputStream {
    public int getLastTag() {
        return 0;
    }

    public long readVarint() {
        return 0L;
    }

    public long readFixed64() {
        return 0L;
    }

    public int readFixed32() {
        return 0;
    }

    public ByteString readBytes() {
        return new ByteString();
    }

    public int nextFieldNumber() {
        return Integer.MAX_VALUE;
    }
}
