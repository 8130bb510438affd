// Stand-in for a Google Mobile Ads internal type (not rebuilt): a pause and resume listener.
package app.core;

public interface PauseResumeListener {
    void onPause();

    void onResume();
}
