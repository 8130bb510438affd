/*
 * Produces an OkHttp request body in URL-encoded form format from two parallel lists of names and
 * values that are already encoded. Writing and measuring share one routine. writeTo serializes
 * into the sink's buffer, while contentLength serializes into a throwaway buffer only to count the
 * bytes. The nested Builder collects names and values and passes them to the constructor
 * unchanged.
 */
package app.core;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSink;

public final class FormBody extends RequestBody {
    public static final MediaType CONTENT_TYPE = MediaType.get("application/x-www-form-urlencoded");
    public final List<String> encodedNames;
    public final List<String> encodedValues;

    public FormBody(List<String> encodedNames, List<String> encodedValues) {
        if (encodedNames == null) {
            Intrinsics.checkNotNullParameter(encodedNames, "encodedNames");
            throw null;
        }

        if (encodedValues == null) {
            Intrinsics.checkNotNullParameter(encodedValues, "encodedValues");
            throw null;
        }

        // Names and values are paired by index. Serialization walks the size of the names list and
        // reads the value at each index, so values needs at least as many entries as names.
        this.encodedNames = Util.immutableList(encodedNames);
        this.encodedValues = Util.immutableList(encodedValues);
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() throws IOException {
        // The length is not stored; each call serializes the whole body into a scratch buffer, so
        // the cost grows with the body size.
        return this.writeOrCountBytes((BufferedSink) null, true);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (sink == null) {
            Intrinsics.checkNotNullParameter(sink, "sink");
            throw null;
        } else {
            this.writeOrCountBytes(sink, false);
        }
    }

    /**
     * Example: names [a, b] with values [1, 2] produce "a=1&b=2". In counting mode that returns 7
     * bytes; in write mode the return is always 0.
     */
    public final long writeOrCountBytes(BufferedSink sink, boolean countBytes) throws IOException {
        Buffer buffer;
        if (countBytes) {
            buffer = new Buffer();
        } else {
            if (sink == null) {
                Intrinsics.throwJavaNpe();
                throw null;
            }
            buffer = sink.buffer();
        }

        int size = this.encodedNames.size();

        for (int i = 0; i < size; ++i) {
            // The separator goes before every pair except the first, so the output has no leading
            // or trailing '&'.
            if (i > 0) {
                buffer.writeByte(38); // '&'
            }

            buffer.writeUtf8((String) this.encodedNames.get(i));
            buffer.writeByte(61); // '='
            buffer.writeUtf8((String) this.encodedValues.get(i));
        }

        long byteCount;
        if (countBytes) {
            byteCount = buffer.size();
            // Skipping the counted bytes empties the scratch buffer once the size has been taken.
            buffer.skip(byteCount);
        } else {
            // In write mode the bytes stay in the sink's buffer for the caller to flush, and the
            // count is not needed.
            byteCount = 0L;
        }

        return byteCount;
    }

    /**
     * Collects names and values in parallel lists. build applies no encoding, so each entry must
     * already be form-encoded.
     */
    public static final class Builder {
        public final List<String> names = new ArrayList<>();
        public final List<String> values = new ArrayList<>();
        public final Charset charset = null;

        public final FormBody build() {
            return new FormBody(this.names, this.values);
        }
    }
}
