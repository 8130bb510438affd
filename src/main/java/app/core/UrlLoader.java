/*
 * Runnable that loads the stored URL into the topic's web view when run.
 */
package app.core;

public final class UrlLoader implements Runnable {
    public final Topic target;
    public final String url;

    public UrlLoader(Topic topic, String url) {
        this.target = topic;
        this.url = url;
    }

    @Override
    public final void run() {
        this.target.webView.loadUrl(this.url);
    }
}
