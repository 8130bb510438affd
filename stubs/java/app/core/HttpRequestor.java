// Stand-in for a Firebase measurement internal type (not rebuilt): the measurement network client.
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestor {
    public void beginRequest() {
    }

    public HttpURLConnection openConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    public Compressor getCompressor() {
        return new Compressor();
    }

    public Logger getLogger() {
        return new Logger();
    }

    public Dispatcher getDispatcher() {
        return new Dispatcher();
    }

    public static byte[] readResponseBytes(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }

    public static class Compressor {
        /**
         * Returns the data unchanged here, where the measurement client gzips upload bodies.
         */
        public byte[] compress(byte[] data) {
            return data;
        }
    }

    public static class Logger {
        public final Sink debug = new Sink();
        public final Sink error = new Sink();
    }

    public static class Sink {
        public void log(String message, Object value) {
        }

        public void log(String message, Object first, Object second) {
        }
    }

    public static class Dispatcher {
        public void dispatch(Runnable task) {
            task.run();
        }
    }
}
