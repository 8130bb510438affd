// Stand-in for a Firebase measurement internal type (not rebuilt): an upload result handed to the callback.
package app.core;

import java.util.List;
import java.util.Map;

public class HttpResult implements Runnable {
    public HttpResult(String appId, HttpCallback callback, int responseCode, Throwable error, byte[] response, Map<String, List<String>> headers, Object extra) {
    }

    @Override
    public void run() {
    }
}
