package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Draws a sound-reactive overlay along the bottom of a canvas: a net image with a sliding gradient
 * band, a party icon tinted on loud frames, a tape strip, and a mirrored pair of speaker images
 * that swell after a beat and settle back. Bitmaps load lazily from assets and reload if they were
 * recycled. startTime and lastBeatTime persist across calls and drive the animation. Any exception
 * ends the frame with a printed stack trace instead of propagating.
 */
public class ParticleEffectRenderer implements Drawer {

    public Paint paint = new Paint();

    public Bitmap netBitmap;
    public Bitmap partyBitmap;
    public Bitmap tapeBitmap;
    public Bitmap loudBitmap;

    /**
     * A value of -1 means no frame has been drawn yet; the first draw replaces it with the current
     * time.
     */
    public long startTime = -1;
    public long lastBeatTime;

    public ParticleEffectRenderer() {
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas, float volume, Context aContext, CopyOnWriteArrayList<Float> waveData) {
        if (canvas == null) return;
        try {
            if (paint == null) return;
            if (aContext == null) return;
            boolean isBig = false;
            if (this.startTime <= 0) {
                this.startTime = System.currentTimeMillis();
            }

            // A volume of 0.35 or more counts as a beat: it stamps lastBeatTime, which restarts
            // the speaker easing, and turns on the party tint for this frame.
            if (volume >= 0.35f) {
                this.lastBeatTime = System.currentTimeMillis();
                isBig = true;
            }

            int canvasH = canvas.getHeight();
            int canvasW = canvas.getWidth();

            //draw net
            if (this.netBitmap == null || this.netBitmap.isRecycled()) {
                this.netBitmap = BitmapLoader.loadFromAssets(aContext.getResources(), "particle/p_net_w.png");
            }

            // Scales the net to the full canvas width while keeping its aspect ratio; e.g. a
            // 400x100 image on a 1080-wide canvas gives a ratio of 4 and a height of 270.
            float netH = (float) canvasW / (((float) this.netBitmap.getWidth()) / ((float) this.netBitmap.getHeight()));
            long currentTimeMillis = System.currentTimeMillis();
            // The band crosses the width once every 5 seconds: 2500 ms elapsed gives 0.5 cycles,
            // which is 540 px on a 1080 px canvas; the modulo wraps it back to the left edge.
            float netOffset = (currentTimeMillis - this.startTime) * 0.2f / 1000.0f % 1.0f * ((float) canvasW);

            // The net is drawn into its own bitmap so that SRC_ATOP below colours only the net's
            // opaque pixels, not whatever is already on the main canvas.
            Bitmap tmpBitmap = Bitmap.createBitmap(canvasW, (int) netH, Bitmap.Config.ARGB_8888);
            Canvas tmpCanvas = new Canvas(tmpBitmap);

            tmpCanvas.drawBitmap(this.netBitmap, null, new RectF(0, 0, tmpCanvas.getWidth(), tmpCanvas.getHeight()), null);
            LinearGradient linearGradient = new LinearGradient(netOffset, 0, netOffset + ((float) canvasW / 5),
                    (float) netH, 0xFF4AAFFF, 0xFFFF2299, Shader.TileMode.CLAMP);

            paint.setShader(linearGradient);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

            tmpCanvas.drawRect(netOffset, 0, netOffset + ((float) canvasW / 5), (float) netH, paint);

            // Reset before the next draws, because the same paint is reused for every image after
            // this one.
            paint.setXfermode(null);
            paint.setShader(null);

            canvas.drawBitmap(tmpBitmap, null, new RectF(0, canvasH - netH, canvasW, canvasH), paint);
            // The temporary bitmap is made and recycled on every frame.
            tmpBitmap.recycle();


            // draw partyIcon
            if (this.partyBitmap == null || this.partyBitmap.isRecycled()) {
                this.partyBitmap = BitmapLoader.loadFromAssets(aContext.getResources(), "particle/p_party.png");
            }
            // The icon's bottom edge sits canvasH/30 below the top of the net.
            float partyY = (canvasH - netH) + (canvasH / 30.0f);
            // A width of 0.4 starting at 0.3 centres the icon between 30% and 70% of the canvas
            // width.
            float partyW = 0.39999998f * canvasW;
            float partyX = 0.3f * canvasW;
            float partyH = (float) partyW / (((float) this.partyBitmap.getWidth()) / ((float) this.partyBitmap.getHeight()));
            // The multiply tint is set only on beat frames and cleared right after, so the tape
            // and speakers draw untinted.
            if (isBig) {
                paint.setColorFilter(new PorterDuffColorFilter(0xFFAA66CC, PorterDuff.Mode.MULTIPLY));
            }
            canvas.drawBitmap(this.partyBitmap, null, new RectF(partyX, partyY - partyH, partyX + partyW, partyY), paint);
            if (isBig) {
                paint.setColorFilter(null);
            }
            if (this.tapeBitmap == null || this.tapeBitmap.isRecycled()) {
                this.tapeBitmap = BitmapLoader.loadFromAssets(aContext.getResources(), "particle/p_tape.png");
            }
            // tapeH is a bottom margin of canvasH/40; the tape spans 35% to 65% of the width, and
            // tapeH2 is its aspect-correct height.
            float tapeH = canvasH / 40.0f;
            float tapeW = 0.29999998f * canvasW;
            float tapeX = 0.35f * canvasW;
            float tapeRight = tapeW + tapeX;
            float tapeH2 = (float) tapeW / (((float) this.tapeBitmap.getWidth()) / ((float) this.tapeBitmap.getHeight()));
            canvas.drawBitmap(this.tapeBitmap, null, new RectF(tapeX,
                    (canvasH - tapeH2) - tapeH, tapeRight, canvasH - tapeH), paint);
            float offset = (Helpers.easeValue(System.currentTimeMillis() - this.lastBeatTime,
                    1.5f, 1000.0f, 0.03f));

            // Clamped to the range 0 to 0.05 and then truncated to whole pixels of canvas width;
            // e.g. 0.05 on a 1080 px canvas gives 54 px.
            if (offset < 0) offset = 0;
            offset = offset > 0.05f ? 0.05f : offset;
            offset = (int) (offset * canvasW);

            if (this.loudBitmap == null || this.loudBitmap.isRecycled()) {
                this.loudBitmap = BitmapLoader.loadFromAssets(aContext.getResources(), "particle/p_loud.png");
            }
            // Mirrors horizontally about the image centre to get a left-facing copy for the left
            // speaker.
            Matrix matrix = new Matrix();
            matrix.postScale(-1, 1, this.loudBitmap.getWidth() / 2.0f,
                    this.loudBitmap.getHeight() / 2.0f);

            Bitmap mirroredBitmap = Bitmap.createBitmap(this.loudBitmap, 0, 0, this.loudBitmap.getWidth(),
                    this.loudBitmap.getHeight(), matrix, true);
            float loudW = 0.1f * canvasW;
            // Each speaker rectangle grows by offset on every side, so the image swells around its
            // resting spot at the tape ends while keeping its bottom near the tapeH margin.
            float loudY = (canvasH - ((float) loudW / (((float) mirroredBitmap.getWidth()) / ((float) mirroredBitmap.getHeight()))) - (float) offset) - tapeH;
            canvas.drawBitmap(mirroredBitmap, null, new RectF((tapeX - loudW) - (float) offset,
                    loudY, (tapeX + (float) offset), (((float) canvasH) + ((float) offset)) - tapeH), paint);
            canvas.drawBitmap(this.loudBitmap, null, new RectF((tapeRight - (float) offset),
                    loudY, (tapeRight + loudW + (float) offset), (((float) canvasH) + ((float) offset)) - tapeH), paint);
            // The mirrored copy is rebuilt and recycled on every frame.
            mirroredBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
