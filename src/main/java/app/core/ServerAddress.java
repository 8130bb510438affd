package app.core;

/**
 * The one setting that points the code's fixed server address at another server: the system
 * property musicv.server (e.g. http://127.0.0.1:8088). It replaces the scheme, host and port of a
 * URL and keeps its path. Unset, every URL stays as the code names it.
 */
public class ServerAddress {
    public static final String PROPERTY = "musicv.server";

    public static String resolve(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^[a-z]+://[^/]+", server.replaceAll("/+$", ""));
    }
}
