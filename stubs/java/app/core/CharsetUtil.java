// Stand-in for a Glide internal type (not rebuilt): the disk cache's charsets.
package app.core;

import java.nio.charset.Charset;

public final class CharsetUtil {
    public static final Charset SUPPORTED_CHARSET = Charset.forName("US-ASCII");
}
