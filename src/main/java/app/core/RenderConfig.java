package app.core;

/**
 * What BitmapLoader loads: a picture path (a file, or an asset when fromAssets) and the size of the
 * bitmap it makes.
 */
public class RenderConfig extends Bounded.BoundedBase {
    public float width;
    public float height;
    public String path;
    public boolean fromAssets;

    public RenderConfig(float width, float height, String path, boolean fromAssets) {
        this.width = width;
        this.height = height;
        this.path = path;
        this.fromAssets = fromAssets;
    }
}
