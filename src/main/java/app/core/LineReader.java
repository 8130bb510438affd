package app.core;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines ending in LF or CRLF, with the CRLF trimmed, from an 8192-byte buffer. Only
 * CharsetUtil.SUPPORTED_CHARSET is accepted.
 */
public class LineReader implements Closeable {
    public final InputStream inputStream;
    public final Charset charset;

    /*
     * buf[pos] is the next byte to be read. buf[end] is the end of the buffer.
     * If end == -1 then the buffer is empty.
     */
    public byte[] buf;
    public int pos;
    public int end;

    public LineReader(InputStream inputStream, Charset charset) {
        if (inputStream == null || charset == null) {
            throw new NullPointerException();
        }
        if (!charset.equals(CharsetUtil.SUPPORTED_CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.inputStream = inputStream;
        this.charset = charset;
        buf = new byte[8192];
        // Explicitly leave pos and end as zero.
    }

    /**
     * Reads new input data into the buffer. Call only with pos == end or end == -1,
     * depending on the desired outcome if the function throws.
     */
    public final void fillBuffer() throws IOException {
        // For a nonempty buffer, read returns at least one byte or -1. At end of stream this
        // throws EOFException, so readLine never returns null, and trailing bytes without a final
        // '\n' are not returned.
        int result = inputStream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    public String readLine() throws IOException {
        // Locks on the stream, the same lock close() takes.
        synchronized (inputStream) {
            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let {@code fillBuffer()}
            // throw again if that happens; thus we need to handle end == -1 as well as end == pos.
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }
            if (pos >= end) {
                fillBuffer();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    // The i != pos check keeps buf[i - 1] inside the current line. A lone '\r'
                    // that is not followed by '\n' stays in the line.
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    // A '\r' can end one chunk while its '\n' starts the next. Then nothing more
                    // is written and this strips it, e.g. chunks "ab\r" and "\ncd" give "ab".
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unfilled because we only want to fill the buffer when required.
                end = -1;
                // If this throws, end stays -1, so the next readLine refills rather than returning
                // bytes already copied into out; those bytes are lost.
                fillBuffer();
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (inputStream) {
            // A second close does nothing.
            if (buf != null) {
                buf = null;
                inputStream.close();
            }
        }
    }
}
