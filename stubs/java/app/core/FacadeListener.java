// Stand-in for a Google Mobile Ads internal type (not rebuilt): a facade's lifecycle listener.
package app.core;

public interface FacadeListener {
    void onResume();

    void onPause();
}
