// Stand-in for a Google Mobile Ads internal type (not rebuilt): a view size.
package app.core;

public class ViewSize {
    public int width;
    public int height;
}
