// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad event listener.
package app.core;

public interface EventListener {
    void onStart();

    void onStop();

    void onDestroy();

    void onEvent(EventPayload payload, String firstText, String secondText);
}
