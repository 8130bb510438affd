/*
 * Drawer that paints the bitmap into a square near the left edge of the canvas. The square's size
 * comes from the canvas width and the speed field. Amplitude, context and wave data are not used.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.concurrent.CopyOnWriteArrayList;

public class BitmapSpinLayer implements Drawer{
    public Bitmap bitmap;
    public int speed = 5;
    public Paint paint;

    public BitmapSpinLayer(){
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas, float amplitude, Context context, CopyOnWriteArrayList<Float> waveData) {
        if(canvas == null || paint == null) return;
        // Everything is measured in sixteenths of the width. On a 540x960 canvas the unit is
        // 33.75, so the centre is at x 67.5 and y 960 - 911.25 = 48.75.
        final float unit = ((float) canvas.getWidth()) / 16.0f;
        float centerY = ((float) canvas.getHeight()) - 27.0f * unit;
        float centerX = ((float) canvas.getWidth()) / 8.0f;
        double radius = unit;
        double circumference = 6.283185307179586;
        int angularSpeed = 45;
        double pace =speed/ (float) angularSpeed;

        // With the default speed 5, pace is 5/45 ≈ 0.111. On unit 33.75, radius * 2π * pace ≈
        // 23.56, which truncates to 23, so the half side is 56.75.
        float halfSize = unit + (int)(radius * circumference * pace);
        // Skipped when the bitmap is absent or recycled, because drawing a recycled bitmap throws.
        if(bitmap != null && !bitmap.isRecycled()){
            RectF rect1 = new RectF(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize);
            canvas.drawBitmap(bitmap,null,rect1,paint);
        }

    }
}
