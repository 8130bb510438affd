// Stand-in for a protobuf-lite internal type (not rebuilt): the coded input stream.
package app.core;

public class ProtoField {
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

    public ProtoBytes readBytes() {
        return new ProtoBytes();
    }

    public int nextFieldNumber() {
        return Integer.MAX_VALUE;
    }
}
