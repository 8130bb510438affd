// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad's lifecycle listener.
package app.core;

public interface AdLifecycleListener {
    void onDestroy();

    void onAdLoaded();

    void onAdFailed();

    void onPause();

    void onResume();

    void onResponse(ResponseInfo response);
}
