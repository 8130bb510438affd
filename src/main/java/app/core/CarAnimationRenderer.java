/*
 * Draws a night road scene frame by frame onto a canvas: lane lines, road dashes that scroll with
 * elapsed time, a moon, a tree, and a car. The lit car image replaces the plain one while the
 * amplitude is at least 0.35. The tree's size depends on how long ago the lights were last on.
 * Layout sizes are computed once from the first canvas, and the bitmaps load lazily from assets
 * and load again if recycled. startTime and lastCarTime persist across calls, so one instance
 * carries one continuous animation.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.concurrent.CopyOnWriteArrayList;

public class CarAnimationRenderer implements Drawer {
    /**
     * Also serves as the not-yet-laid-out marker: while it is zero, draw computes it together with
     * dashGap, moonY and treeY.
     */
    public int strokeWidth;
    public int dashGap;
    public int moonY;
    public int treeY;
    public Bitmap carBitmap;
    public Bitmap treeBitmap;
    public Bitmap moonBitmap;
    public Bitmap carLightBitmap;
    public long lastCarTime;
    public Paint paint = new Paint();
    public long startTime = -1;
    /**
     * Fifteen pairs of start offset and length, as fractions of canvas width; the largest start,
     * 1.4, is also the period the scroll wraps on.
     */
    public float[] roadDashes = {1.4f, 0.3f, 1.3f, 0.3f, 1.2f, 0.3f, 1.1f, 0.3f, 1.0f, 0.3f, 0.9f, 0.3f, 0.8f, 0.3f, 0.7f, 0.3f, 0.6f, 0.3f, 0.5f, 0.3f, 0.4f, 0.3f, 0.3f, 0.3f, 0.2f, 0.3f, 0.1f, 0.3f, 0.0f, 0.3f};

    public CarAnimationRenderer() {
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas, float amplitude, Context context, CopyOnWriteArrayList<Float> waveData) {
        if (canvas == null) {
            return;
        }
        // An amplitude at or above 0.35 selects the lit car and refreshes lastCarTime, which
        // restarts the tree timing.
        boolean lightsOn = amplitude >= 0.35f;
        try {
            if (this.paint == null) {
                return;
            }
            if (context == null) {
                return;
            }
            int height = canvas.getHeight();
            int width = canvas.getWidth();
            int roadHeight = canvas.getHeight() / 4;
            // Computed once only, so a later canvas with another height keeps the first moon and
            // tree positions.
            if (this.strokeWidth == 0) {
                this.strokeWidth = ShaderLoader.dpToPx(context, 0.5f);
                this.dashGap = ShaderLoader.dpToPx(context, 3.0f);
                this.moonY = (int) ((height * 39.0f) / 40.0f);
                this.treeY = (int) ((height * 9.0f) / 10.0f);
            }
            if (this.startTime == -1) {
                this.startTime = System.currentTimeMillis();
            }
            if (lightsOn) {
                this.lastCarTime = System.currentTimeMillis();
            }
            this.paint.setColor(-1491808);
            // The road fills the bottom quarter, with lines at 1, 3, 5.5 and 8 steps of
            // roadHeight/11 below its top; for a height of 1100 that gives a top of 825 and lines
            // at 850, 900, 962.5 and 1025.
            float roadTop = height - roadHeight;
            float laneStep = roadHeight / 11.0f;
            float firstLine = laneStep * 1.0f + roadTop;
            float secondLine = laneStep * 2.0f + firstLine;
            float wideStep = laneStep * 2.5f;
            float thirdLine = secondLine + wideStep;
            this.paint.setStrokeWidth((float) this.strokeWidth);
            float canvasWidth = (float) width;
            float bottomLine = thirdLine + wideStep;
            canvas.drawLine(0.0f, roadTop, canvasWidth, roadTop, this.paint);
            // Each line's left end is lowered by dashGap, so the lines slope slightly across the
            // canvas.
            canvas.drawLine(0.0f, firstLine + this.dashGap, canvasWidth, firstLine, this.paint);
            canvas.drawLine(0.0f, secondLine + this.dashGap, canvasWidth, secondLine, this.paint);
            canvas.drawLine(0.0f, thirdLine + this.dashGap, canvasWidth, thirdLine, this.paint);
            canvas.drawLine(0.0f, bottomLine + this.dashGap, canvasWidth, bottomLine, this.paint);
            float elapsed = System.currentTimeMillis() - this.startTime;
            int index = 0;
            while (true) {
                float[] dashes = this.roadDashes;
                if (index >= dashes.length) {
                    break;
                }
                // Dashes move left by 0.2 of the width per second, and Java's % keeps the sign:
                // after 8 s the first start is (1.4 - 1.6) % 1.4 = -0.2, and its end is 0.1, so it
                // is drawn partly off the left edge.
                float dashStart = (dashes[index] - ((0.2f * elapsed) / 1000.0f)) % 1.4f;
                int lengthIndex = index + 1;
                float dashEnd = this.roadDashes[lengthIndex] + dashStart;
                // A dash is shifted right by one period only when it lies wholly off the left
                // edge; for example, -0.5..-0.2 becomes 0.9..1.2.
                if (dashStart < 0.0f && dashEnd < 0.0f) {
                    dashStart += 1.4f;
                    dashEnd = dashStart + this.roadDashes[lengthIndex];
                }
                // Each dash is a slanted line from its start on the road's top edge to its end on
                // the canvas bottom.
                canvas.drawLine(dashStart * canvasWidth, roadTop, dashEnd * canvasWidth, (float) height, this.paint);
                index = lengthIndex + 1;
            }
            if (this.moonBitmap == null || this.moonBitmap.isRecycled()) {
                this.moonBitmap = BitmapLoader.loadFromAssets(context.getResources(), "particle/p_moon.png");
            }
            // The moon is fitted to 60% of the width with its aspect ratio kept, height = width *
            // 0.6 / (bitmap width / height), and its bottom edge sits at moonY, which is 39/40 of
            // the first height.
            float moonHeight = ((0.6f * canvasWidth) / (((float) this.moonBitmap.getWidth()) / this.moonBitmap.getHeight()));
            float moonLeft = canvasWidth * 0.2f;
            float moonRight = 0.8f * canvasWidth;
            float moonBottom = (float) this.moonY;
            RectF rectF = new RectF(moonLeft, moonBottom - moonHeight, moonRight, moonBottom);
            canvas.drawBitmap(this.moonBitmap, null, rectF, this.paint);
            long currentTimeMillis = System.currentTimeMillis();
            long lastCar = this.lastCarTime;
            // Clamped to 0..0.05, so the tree grows by at most 5% of the width on each side; on a
            // 1000-wide canvas that is 50 px.
            float treeScale = Helpers.easeValue(currentTimeMillis - lastCar, 1.5f, 1000.0f, 0.03f);
            if (treeScale < 0.0f) {
                treeScale = 0.0f;
            }
            if (treeScale > 0.05f) {
                treeScale = 0.05f;
            }
            if (this.treeBitmap == null || this.treeBitmap.isRecycled()) {
                this.treeBitmap = BitmapLoader.loadFromAssets(context.getResources(), "particle/p_tree.png");
            }
            float treeHeight = ((canvasWidth * 0.19999999f) / (((float) this.treeBitmap.getWidth()) / this.treeBitmap.getHeight()));
            if (!(this.treeBitmap == null || this.treeBitmap.isRecycled())) {
                int grow = (int) (treeScale * canvasWidth);
                RectF rectF2 = new RectF((0.39f * canvasWidth) - ((float) grow), ((float) this.treeY) - treeHeight - ((float) grow), canvasWidth * 0.59f + ((float) grow), (float) (this.treeY + grow));
                canvas.drawBitmap(this.treeBitmap, null, rectF2, this.paint);
            }
            // Returns after drawing the lit car so the plain car is not painted over it.
            if (lightsOn) {
                if (this.carLightBitmap == null || this.carLightBitmap.isRecycled()) {
                    this.carLightBitmap = BitmapLoader.loadFromAssets(context.getResources(), "particle/p_car_light.png");
                }
                float carLightHeight = ((0.5f * canvasWidth) / (((float) this.carLightBitmap.getWidth()) / this.carLightBitmap.getHeight()));
                canvas.drawBitmap(this.carLightBitmap, null, new RectF(0.25f * canvasWidth, bottomLine - carLightHeight, canvasWidth * 0.75f, bottomLine), this.paint);
                return;
            }
            if (this.carBitmap == null || this.carBitmap.isRecycled()) {
                this.carBitmap = BitmapLoader.loadFromAssets(context.getResources(), "particle/p_car.png");
            }
            float carHeight = ((0.5f * canvasWidth) / (((float) this.carBitmap.getWidth()) / this.carBitmap.getHeight()));
            canvas.drawBitmap(this.carBitmap, null, new RectF(0.25f * canvasWidth, bottomLine - carHeight, canvasWidth * 0.75f, bottomLine), this.paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
