/*
 * ImageView that clips everything it draws to a rounded rectangle the size of the whole view.
 * onDraw rebuilds one reused Path each frame from the current width, height and radius, clips the
 * canvas to it and only then lets the image draw.
 */
package com.pririrex.musicv.mbitslidesh.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    public RectF rect;
    public Path path;
    /**
     * Corner radius in pixels, used for both axes; a new value shows on the next draw, since
     * nothing here calls invalidate.
     */
    public float radius = 5f;
    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPath();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    public CircleImageView(Context context) {
        super(context);
        initPath();
    }

    public final void initPath() {
        path = new Path();

    }

    @Override
    public void onDraw(Canvas canvas) {
        rect = new RectF(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
