/*
 * Loads the stored URL into the host's WebView each time it runs.
 */
package app.core;

public final class UrlLoadTask implements Runnable {

    public final WebHost host;
    public final String url;

    @Override
    public final void run() {
        host.webView.loadUrl(this.url);
    }

    public UrlLoadTask(WebHost host, String url) {
        this.host = host;
        this.url = url;
    }
}
