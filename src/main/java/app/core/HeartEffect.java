/*
 * Renders one frame of a pulsing heart scene onto a Canvas on each draw call, keeping timing state
 * across calls in startTime, lastTime and spikeLimit. Amplitude thresholds reset those timestamps,
 * and two easings measured from them give the heart's growth offset and the trace's spike height.
 * Bitmaps are loaded lazily from assets and reloaded when missing or recycled. They are drawn
 * horizontally centred on a shared baseline, and the trace is drawn last with the same paint,
 * which the method switches to a stroke.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Draws a heart bitmap inside a fixed frame, plus a heartbeat trace along the bottom. The
 * amplitude decides how the heart pulses and how tall the spikes get.
 */
public class HeartEffect implements Drawer {
    /**
     * Reused across frames: after the first frame it keeps the stroke style, width and colour set
     * for the trace.
     */
    public Paint paint = new Paint();
    /**
     * Cached between frames; draw reloads it when it is null or recycled, so recycling it
     * elsewhere only causes a reload on the next frame.
     */
    public Bitmap heartBitmap;
    public Bitmap frameBitmap;
    /**
     * Time of the last frame whose amplitude was at least 0.35; the heart's growth offset is eased
     * from the time since then.
     */
    public long startTime;
    /**
     * Reset at the same amplitude thresholds; the trace's spike height is eased from the time
     * since then.
     */
    public long lastTime;
    /**
     * Upper bound on spike height as a fraction of canvas height: 0.025 after a frame between 0.35
     * and 0.55, and 1/30 after a frame at 0.55 or above.
     */
    public float spikeLimit = 0.025f;

    /**
     * Dither and anti-aliasing smooth the scaled bitmaps and the diagonal trace segments.
     */
    public HeartEffect() {
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas, float amplitude, Context context, CopyOnWriteArrayList<Float> waveData) {
        // Any exception from the canvas or timing code is printed, and the frame is skipped
        // instead of propagating to the caller.
        try {
            // A null canvas draws nothing and leaves the timestamps untouched.
            if (canvas != null && paint != null) {
                int height = canvas.getHeight();
                // Every horizontal position below is a fraction of the width.
                int width = canvas.getWidth();
                // While amplitude is at least 0.35, startTime is reset each frame, so the heart's
                // pulse time stays near zero. Below that, it runs from the last reset.
                if (amplitude >= 0.35f) {
                    startTime = System.currentTimeMillis();
                }
                if (amplitude >= 0.35f) {
                    lastTime = System.currentTimeMillis();
                    spikeLimit = 0.025f;
                }
                // This must follow the 0.35 branch, because at 0.55 or above it overwrites
                // spikeLimit with 1/30, the taller limit. Below 0.35, spikeLimit keeps its last
                // value.
                if (amplitude >= 0.55f) {
                    lastTime = System.currentTimeMillis();
                    spikeLimit = 1 / 30f;
                }
                // The offset is clamped to [0, 0.015] of the width and then turned into pixels;
                // with a width of 1080 the heart grows by at most about 16 px on each side.
                float offset = Helpers.easeValue(System.currentTimeMillis() - startTime, 1.5f, 1000, 0.015f);
                if (offset < 0) {
                    offset = 0;
                }
                if (offset > 0.015f) {
                    offset = 0.015f;
                }
                offset = offset * width;

                // Declared outside the try because the trace rests on the same baseline; the catch
                // returns, so the baseline is never read unassigned.
                float heartBottom;
                try {
                    if (heartBitmap == null || heartBitmap.isRecycled()) {
                        heartBitmap = BitmapLoader.loadFromAssets(context.getResources(), "particle/h_2_heart.png");
                    }
                    // A width of 22% starting at 39% puts the heart's centre at 50%; the frame
                    // (30% from 35%) shares that centre.
                    float heartWidth = width * 0.22f;
                    // The baseline sits 1/20 of the height above the bottom edge; with a height of
                    // 2000 it is at 1900.
                    heartBottom = height - (float) height / 20;
                    float heartLeft = width * 0.39f;
                    // The height keeps the bitmap's aspect ratio: a 200 by 180 bitmap drawn 237.6
                    // px wide (width 1080) is about 213.8 px tall.
                    float heartHeight = heartWidth / ((float) heartBitmap.getWidth() / heartBitmap.getHeight());
                    // Pushing each edge out by offset enlarges the heart about its centre, so its
                    // bottom dips below the baseline by offset.
                    RectF heartRect = new RectF(heartLeft - offset, heartBottom - heartHeight - offset, heartLeft + heartWidth + offset, heartBottom + offset);
                    canvas.drawBitmap(heartBitmap, null, heartRect, paint);


                    if (frameBitmap == null || frameBitmap.isRecycled()) {
                        frameBitmap = BitmapLoader.loadFromAssets(context.getResources(), "particle/h_2_heart_frame.png");
                    }
                    float frameWidth = width * 0.3f;
                    float frameHeight = frameWidth / ((float) frameBitmap.getWidth() / frameBitmap.getHeight());
                    float frameLeft = width * 0.35f;
                    // The frame takes no offset, so it stays fixed while the heart pulses, and it
                    // is drawn over the heart.
                    RectF frameRect = new RectF(frameLeft, heartBottom - frameHeight, frameLeft + frameWidth, heartBottom);
                    canvas.drawBitmap(frameBitmap, null, frameRect, paint);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while loading or drawing a bitmap ends the frame here, so the
                    // trace is drawn only after both bitmaps are drawn.
                    return;
                }

                paint.setColor(0xfffd8c88);
                paint.setStrokeWidth(2);
                paint.setStyle(Paint.Style.STROKE);
                // Eased from the time since lastTime, with spikeLimit passed as the last easing
                // argument; results below 0 are floored here and results above the limit are
                // capped just below.
                float spikeFraction = Helpers.easeValue(System.currentTimeMillis() - lastTime, 1 / 8f, 1000, spikeLimit);
                if (spikeFraction < 0) spikeFraction = 0;
                try {
                    // Spike height is clamped to [0, spikeLimit] of the canvas height. With a
                    // height of 2000 and spikeLimit 1/30, the peaks reach about 67 px.
                    if (spikeFraction > spikeLimit) {
                        spikeFraction = spikeLimit;
                    }
                    float spikeHeight = (height) * spikeFraction;
                    float bottom = heartBottom;
                    // Heartbeat trace across the bottom, broken off around the centre
                    Path path = new Path();
                    // Three beats sit on each side; each goes a full spike up, a full spike down,
                    // then half a spike up and down, and rejoins the baseline 6% of the width
                    // after it left.
                    path.moveTo(0, bottom);
                    path.lineTo(width * 0.1f, bottom);
                    // Peaks sit at bottom minus spikeHeight because canvas y grows downward, so a
                    // larger spikeHeight reaches higher on screen.
                    path.lineTo(width * 0.11f, bottom - spikeHeight);
                    path.lineTo(width * 0.13f, bottom + spikeHeight);
                    path.lineTo(width * 0.14f, bottom - spikeHeight / 2);
                    path.lineTo(width * 0.15f, bottom + spikeHeight / 2);
                    path.lineTo(width * 0.16f, bottom);

                    path.lineTo(width * 0.2f, bottom);
                    path.lineTo(width * 0.21f, bottom - spikeHeight);
                    path.lineTo(width * 0.23f, bottom + spikeHeight);
                    path.lineTo(width * 0.24f, bottom - spikeHeight / 2);
                    path.lineTo(width * 0.25f, bottom + spikeHeight / 2);
                    path.lineTo(width * 0.26f, bottom);

                    path.lineTo(width * 0.3f, bottom);
                    path.lineTo(width * 0.31f, bottom - spikeHeight);
                    path.lineTo(width * 0.33f, bottom + spikeHeight);
                    path.lineTo(width * 0.34f, bottom - spikeHeight / 2);
                    path.lineTo(width * 0.35f, bottom + spikeHeight / 2);
                    path.lineTo(width * 0.36f, bottom);
                    path.lineTo(width * 0.47f, bottom);
                    // moveTo lifts the pen, leaving the line blank from 47% to 53% of the width,
                    // under the middle of the heart.
                    path.moveTo(width * 0.53f, bottom);
                    path.lineTo(width * 0.64f, bottom);
                    path.lineTo(width * 0.66f, bottom - spikeHeight);
                    path.lineTo(width * 0.67f, bottom + spikeHeight);
                    path.lineTo(width * 0.68f, bottom - spikeHeight / 2);
                    path.lineTo(width * 0.69f, bottom + spikeHeight / 2);
                    path.lineTo(width * 0.7f, bottom);
                    path.lineTo(width * 0.74f, bottom);
                    path.lineTo(width * 0.76f, bottom - spikeHeight);
                    path.lineTo(width * 0.77f, bottom + spikeHeight);
                    path.lineTo(width * 0.78f, bottom - spikeHeight / 2);
                    path.lineTo(width * 0.79f, bottom + spikeHeight / 2);
                    path.lineTo(width * 0.8f, bottom);
                    path.lineTo(width * 0.84f, bottom);
                    path.lineTo(width * 0.86f, bottom - spikeHeight);
                    path.lineTo(width * 0.87f, bottom + spikeHeight);
                    path.lineTo(width * 0.88f, bottom - spikeHeight / 2);
                    path.lineTo(width * 0.89f, bottom + spikeHeight / 2);
                    path.lineTo(width * 0.9f, bottom);
                    // Ending at the right edge makes the trace span the full width.
                    path.lineTo(width, bottom);

                    canvas.drawPath(path, paint);
                } catch (Exception e) {
                    // A failure here is only printed; this frame's bitmaps are already on the
                    // canvas.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
