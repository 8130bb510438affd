/*
 * Draws one animation frame: a moon near the bottom, a dolphin circling the bottom centre while
 * rotating, and a water drop in the right or left corner depending on the dolphin's angle. Each
 * bitmap is loaded from assets on first use and reloaded after recycling. startTime is fixed on
 * the first draw, so the motion counts from the first frame. Any exception is printed and ends
 * that frame.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 海豚粒子绘制器
 * @Description: 绘制月亮、旋转跳跃的海豚与水滴效果。
 * @see Drawer
 */
public class ParticleDrawer implements Drawer {

    public Paint paint;//画笔
    public Bitmap moonBitmap;
    public Bitmap dolphinBitmap;
    public Bitmap dropBitmap;
    /**
     * Stays 0 until the first draw, and elapsed time is measured from it.
     */
    public long startTime;

    public ParticleDrawer() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas, float amplitude, Context context, CopyOnWriteArrayList<Float> amps) {
        try {
            if (canvas != null&&paint!=null&&context!=null)
            {
                if (startTime <= 0) startTime = System.currentTimeMillis();
                int realHeight = canvas.getHeight();
                int realWidth = canvas.getWidth();
                if (moonBitmap == null || moonBitmap.isRecycled()) {
                    moonBitmap = BitmapLoader.loadFromAssets(context.getResources(), "particle/p_a_moon.png");
                }
                //画月亮
                float x = 0.35F * realWidth;
                // The moon is 30% of the canvas width, and its height follows the bitmap's aspect
                // ratio. Example on a 1000x2000 canvas with a 200x100 bitmap: x is 350, the width
                // is 300, the bottom is at 1900 and the top at 1900 - 300/2 = 1750.
                float moonSize = 0.3F * realWidth;
                float y = realHeight - realHeight / 20.0F;
                canvas.drawBitmap(moonBitmap, null, new RectF(x, (y - moonSize / ((float) moonBitmap.getWidth() / moonBitmap.getHeight())), x + moonSize, y), paint);
                //海豚图片
                if (dolphinBitmap == null || dolphinBitmap.isRecycled()) {
                    dolphinBitmap = BitmapLoader.loadFromAssets(context.getResources(), "particle/p_dolphin.png");
                }
                float dolphinSize = 0.4F * realWidth;
                long compositeTime = System.currentTimeMillis() - startTime;
                float time = compositeTime / 1000.0F;
                // Turns 90 degrees per second and wraps at 360, so a full circle takes 4 s; at 2.5
                // s the angle is 225.
                float angle = 90 * time % 360;
                // The circle's radius equals the moon's width.
                double moonRadius = moonSize;//圆的半径
                double radian = (Math.toRadians(angle));
                // The circle is centred at the bottom middle of the canvas. Sine is positive from
                // 0 to 180 degrees, so the dolphin is above the bottom edge then. Example: width
                // 1000, height 2000, radius 300, angle 90 gives about (500, 1700).
                float dolphinX = (float) ((realWidth / 2.0f) + moonRadius * Math.cos(radian));
                float dolphinY = (float) (realHeight - moonRadius * Math.sin(radian));

                //画海豚
                Matrix matrix = new Matrix();
                // A rotated copy is built every frame around the bitmap's centre and recycled
                // right after drawing. The target square is 2 * dolphinSize, 0.8 of the width,
                // centred on the circle point.
                matrix.postRotate(-angle, dolphinBitmap.getWidth() / 2.0f, dolphinBitmap.getHeight() / 2.0f);
                Bitmap bitmap = Bitmap.createBitmap(dolphinBitmap, 0, 0, dolphinBitmap.getWidth(), dolphinBitmap.getHeight(), matrix, true);
                canvas.drawBitmap(bitmap, null, new RectF(dolphinX - dolphinSize, dolphinY - dolphinSize, dolphinX + dolphinSize, dolphinY + dolphinSize), paint);
                bitmap.recycle();

                //画水滴
                if (dropBitmap == null || dropBitmap.isRecycled()) {
                    dropBitmap = BitmapLoader.loadFromAssets(context.getResources(), "particle/p_water_drop.png");
                }
                // The angle from the modulo is in [0, 360), so the right drop shows for 0–45 and
                // 315 up to 360. The left drop shows for 135–225, and no drop shows in between.
                // Each drop is moonSize wide and sits on the bottom edge.
                if ((angle >= 0 && angle <= 45) || (angle >= 315 && angle <= 360)) {//右边
                    canvas.drawBitmap(dropBitmap, null, new RectF(realWidth - moonSize, realHeight - (moonSize / ((float) dropBitmap.getWidth() / dropBitmap.getHeight())), realWidth, realHeight), paint);
                }
                if (angle >= 135 && angle < 225) {//左边
                    canvas.drawBitmap(dropBitmap, null, new RectF(0, realHeight - (moonSize / ((float) dropBitmap.getWidth() / dropBitmap.getHeight())), moonSize, realHeight), paint);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
