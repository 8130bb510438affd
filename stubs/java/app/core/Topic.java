// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad web view's message topic.
package app.core;

import android.webkit.WebView;

public abstract class Topic implements TopicSubscriber {
    public Handler callback;
    public WebView webView;

    public interface Handler {
        void handle(String name);
    }
}
