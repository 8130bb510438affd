// Stand-in for a GL filter library type (not rebuilt): a filter layer with its mask.
package app.core;

import android.graphics.PointF;

public class Layer {
    public float scale;
    public PointF offset;
    public boolean altTransform;
    public float altScale;
    public PointF altOffset;
    public Object stageConfig;
    public Mask mask;

    public static class Mask {
        public Object config;
        public boolean ownTransform;
        public float overlayStartScale;
        public float overlayEndScale;
        public PointF overlayStartOffset;
        public PointF overlayEndOffset;
    }
}
