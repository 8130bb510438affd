// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad web view's owner.
package app.core;

import android.webkit.WebView;

public class WebHost {
    public WebView webView;
}
