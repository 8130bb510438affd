/*
 * Draws an amplitude-driven ring of radial bars around a pivot near the bottom center of the
 * canvas. With the default 5-degree step that is 72 bars, each tinted by blending between four
 * colors per quarter turn. Each bar stacks 1 to 6 segments, and the count grows with amplitude and
 * is largest near the 0, 90, 180 and 270 degree directions. After the bars, an icon bitmap is
 * drawn centered on the pivot; it is loaded from the assets and cached across draws.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProgressRingDrawer implements Drawer {
    /**
     * The icon is loaded on the first draw and loaded again if the cached bitmap has been
     * recycled.
     */
    public Bitmap cachedBitmap;
    /**
     * Four packed ARGB colors, one at the start of each quarter turn; with any other count, or
     * null, every bar is white.
     */
    public int[] colors;
    public Paint paint;
    /**
     * The angle in degrees between neighboring bars; it also sets the bar width.
     */
    public int stepDegrees;

    public ProgressRingDrawer() {
        this.colors = new int[]{-512257, -46236, -14364929, -7388};
        this.cachedBitmap = null;
        this.stepDegrees = 5;
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas, float amplitude, Context context, CopyOnWriteArrayList<Float> waveData) {
        int colorForAngle;
        if (canvas == null || this.paint == null) {
            return;
        }
        // Example: an 800 by 1200 canvas gives radius 100 and pivot (400, 1000).
        float ringRadius = ((float) canvas.getWidth()) / 8.0f;
        float pivotY = ((float) canvas.getHeight()) - (ringRadius * 2.0f);
        float pivotX = ((float) canvas.getWidth()) / 2.0f;
        // Bar width is the arc length of one step on a circle of radius ringRadius. 2π·100·5/360
        // is about 8.7, truncated to 8.
        int barWidth = (int) (6.283185307179586d * ((double) ringRadius) * (((double) (this.stepDegrees / 360.0f))));
        // The icon's half side is the radius plus one bar width, for example 100 + 8 = 108, which
        // makes a 216-pixel square.
        float iconHalfSize = ((float) barWidth) + ringRadius;
        this.paint.setColor(Color.WHITE);
        for (int i = 0; i < 360; i += this.stepDegrees) {
            // save and restore around each rotation make every bar rotate from the upright canvas
            // instead of adding to the previous rotation.
            canvas.save();
            canvas.rotate((float) i, pivotX, pivotY);
            Paint colorPaint = this.paint;
            if (this.colors == null || this.colors.length != 4) {
                colorForAngle = Color.WHITE;
            } else {
                // Each quarter turn blends from one color to the next. For example, angle 45 lies
                // halfway from colors[0] to colors[1], and 270 to 355 blend back toward colors[0].
                int angle = i % 360;
                float rate;
                int beforColor;
                int afterColor;
                if (angle >= 0 && angle < 90) {
                    rate = ((float) angle) / 90.0f;
                    beforColor = this.colors[0];
                    afterColor = this.colors[1];
                } else if (angle >= 90 && angle < 180) {
                    rate = ((float) (angle - 90)) / 90.0f;
                    beforColor = this.colors[1];
                    afterColor = this.colors[2];
                } else if (angle >= 180 && angle < 270) {
                    rate = ((float) (angle - 180)) / 90.0f;
                    beforColor = this.colors[2];
                    afterColor = this.colors[3];
                } else {
                    rate = ((float) (angle - 270)) / 90.0f;
                    beforColor = this.colors[3];
                    afterColor = this.colors[0];
                }
                // Each channel is before + (after - before) * rate, truncated to an int, and alpha
                // is forced to 255.
                int beforRed = Color.red(beforColor);
                int red = (int) ((((float) (Color.red(afterColor) - beforRed)) * rate) + ((float) beforRed));
                int beforGreen = Color.green(beforColor);
                int green = (int) ((((float) (Color.green(afterColor) - beforGreen)) * rate) + ((float) beforGreen));
                int beforBlue = Color.blue(beforColor);
                colorForAngle = Color.argb(255, red, green, (int) ((((float) (Color.blue(afterColor) - beforBlue)) * rate) + ((float) beforBlue)));
            }
            colorPaint.setColor(colorForAngle);
            // 角度越靠近主轴，音量对应的格数越多
            float lineScale;
            // With a 5-degree step the scale is 0.25 at 0–15, 75–115, 165–195, 255–285 and
            // 345–355. It is 0.5 at 20–30, 150–160, 200–210 and 330–340, and 0.75 at 35–45,
            // 135–145, 215–225 and 315–325. Every other angle gets 1.0. The first match wins, so
            // 15 and 345 get 0.25.
            if (i >= 0 && i <= 15) {
                lineScale = 0.25f;
            } else if (i < 360 && i >= 345) {
                lineScale = 0.25f;
            } else if (i <= 115 && i >= 75) {
                lineScale = 0.25f;
            } else if (i <= 195 && i >= 165) {
                lineScale = 0.25f;
            } else if (i <= 285 && i >= 255) {
                lineScale = 0.25f;
            } else if (i >= 15 && i <= 30) {
                lineScale = 0.5f;
            } else if (i < 150 || i > 165) {
                if (i < 195 || i > 210) {
                    if (i < 330 || i > 345) {
                        if (i < 30 || i > 45) {
                            if (i < 135 || i > 150) {
                                if (i < 210 || i > 225) {
                                    if (i < 315 || i > 330) {
                                        lineScale = 1.0f;
                                    } else {
                                        lineScale = 0.75f;
                                    }
                                } else {
                                    lineScale = 0.75f;
                                }
                            } else {
                                lineScale = 0.75f;
                            }
                        } else {
                            lineScale = 0.75f;
                        }
                    } else {
                        lineScale = 0.5f;
                    }
                } else {
                    lineScale = 0.5f;
                }
            } else {
                lineScale = 0.5f;
            }
            // Example: amplitude 0.1 with scale 0.25 gives 2.4, so 2 segments. Scale 1.0 gives
            // 0.6, which becomes 0 and is raised to 1.
            int numberOfAnimations = (int) (amplitude / lineScale * 6.0f);
            if (numberOfAnimations <= 0) {
                numberOfAnimations = 1;
            }
            // The cap is 6 segments. For example, amplitude 0.3 at scale 0.25 gives 7.2, truncated
            // to 7 and clamped to 6. Zero or negative amplitude still draws 1 segment.
            int numberOfAnimations2 = numberOfAnimations > 6 ? 6 : numberOfAnimations;
            // The first segment starts ringRadius above the pivot.
            float currentY = pivotY - ringRadius;
            for (int j = 0; j < numberOfAnimations2; j++) {
                float currentX = pivotX - (((float) barWidth) / 2.0f);
                // Each segment is barWidth wide and twice that tall, centered on the pivot's x.
                // The next one starts 3·barWidth further out, which leaves a gap one width wide;
                // at width 8 that means 16-pixel segments with 8-pixel gaps.
                canvas.drawRect(currentX, currentY - ((float) (barWidth * 2)), currentX + ((float) barWidth), currentY, this.paint);
                currentY -= ((float) (barWidth * 3));
            }
            canvas.restore();
        }
        // If opening or decoding fails, the cache stays null, the icon is skipped and the load is
        // tried again on the next draw.
        if (this.cachedBitmap == null || this.cachedBitmap.isRecycled()) {
            Resources resources = context.getResources();
            Bitmap bitmap = null;
            try {
                InputStream is = resources.getAssets().open("particle/music_x.png");
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.cachedBitmap = bitmap;
        }
        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            // A square of side 2·iconHalfSize, centered on the pivot.
            canvas.drawBitmap(this.cachedBitmap, null, new RectF(pivotX - iconHalfSize, pivotY - iconHalfSize, pivotX + iconHalfSize, pivotY + iconHalfSize), this.paint);
        }
    }
}
