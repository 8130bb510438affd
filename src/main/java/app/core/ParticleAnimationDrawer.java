/*
 * Draws one frame of a decorative scene from four elephant bitmaps that are loaded lazily from
 * assets and reused across frames. Each call draws two large elephants at the bottom, one a
 * mirrored copy, enlarged by a margin that Helpers.easeValue derives from the time since amplitude
 * last reached 0.35. It also draws a small elephant between them, four small elephants near the
 * top that bob on a two-second triangle wave timed from the first frame, and a wide image at
 * top-left with its mirror at top-right. Sizes scale with the canvas, and waveData is not read.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.concurrent.CopyOnWriteArrayList;

public class ParticleAnimationDrawer implements Drawer {

    public Paint paint = new Paint();
    /**
     * Cached between frames and reloaded whenever null or recycled.
     */
    public Bitmap elephantBitmap1;
    public Bitmap elephantBitmap2;
    public Bitmap elephantBitmap3;
    public Bitmap elephantBitmap4;
    /**
     * Zero until the first frame with amplitude of at least 0.35, so until then the elapsed time
     * is measured from the epoch.
     */
    public long shownAt;
    /**
     * Stays -1 until the first draw, then is set once and fixed as the origin of the bounce phase.
     */
    public long startTime = -1;

    public ParticleAnimationDrawer(){
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas, float amplitude, Context context, CopyOnWriteArrayList<Float> waveData) {
        int height;
        int width;
        long now;
        try {
            // paint is public and can be replaced with null, so it is checked along with the
            // canvas.
            if (canvas == null || paint == null) {
                return;
            }
            // While amplitude is at or above 0.35, shownAt is refreshed on every frame, so the
            // spring below measures time since the last such frame.
            if(amplitude >= 0.35F){
                shownAt = System.currentTimeMillis();
            }
            if(startTime <=0){
                startTime = System.currentTimeMillis();
            }
            height = canvas.getHeight();
            width = canvas.getWidth();
            now = System.currentTimeMillis();
        } catch (Exception e){
            e.printStackTrace();
            return;
        }
        float a = 1.5F;
        float h = 0.03F;
        float backgroundSize = Helpers.easeValue(now - shownAt, a, 1000.0F, h);
        // The eased value is clamped to [0, 0.05] and then scaled by width, so the large elephants
        // grow by at most 5% of the canvas width on each side; e.g. width 1000 gives at most 50
        // px.
        if(backgroundSize < 0f){
            backgroundSize = 0f;
        }else if(backgroundSize > 0.05f){
            backgroundSize = 0.05f;
        }
        backgroundSize *= width;
        try {
            if (elephantBitmap4 == null || elephantBitmap4.isRecycled()) {
                elephantBitmap4 = BitmapLoader.loadFromAssets(context.getResources(), "particle/p_elphant_4.png");
            }
            float eleW = width * 0.25F;
            float left2 = width * 0.15F;
            float left3 = width * 0.6F;
            float eW;
            float bitmapW = elephantBitmap4.getWidth() *1f;
            float bitmapH = elephantBitmap4.getHeight() * 1f;
            float aspectRatio = bitmapW/bitmapH;
            // Height comes from the target width and the bitmap's aspect ratio; e.g. a 200×100
            // bitmap on a 1000-wide canvas gives eleW 250 and eW 125, so top sits 125 px above the
            // bottom.
            eW = eleW/aspectRatio;
            float top = height - eW;

            //no mirror
            RectF dst = new RectF(left2 - backgroundSize, top - (backgroundSize), left2 + eleW + (backgroundSize), height + (backgroundSize));
            canvas.drawBitmap(elephantBitmap4, null, dst, paint);
            Matrix matrix = new Matrix();
            matrix.postScale(-1, 1, elephantBitmap4.getWidth()/ 2.0f, elephantBitmap4.getHeight()/ 2.0f);
            // A mirrored copy is built each frame and recycled right after drawing, so only the
            // source bitmap stays cached.
            Bitmap bmpReverse = Bitmap.createBitmap(elephantBitmap4, 0, 0, elephantBitmap4.getWidth(), elephantBitmap4.getHeight(), matrix, true);
            // Mirror
            canvas.drawBitmap(bmpReverse, null, new RectF(left3 - (backgroundSize), top - (backgroundSize), left3 + eleW + (backgroundSize), height + (backgroundSize)), paint);
            bmpReverse.recycle();

            if (elephantBitmap3 == null || elephantBitmap3.isRecycled()) {
                elephantBitmap3 = BitmapLoader.loadFromAssets(context.getResources(), "particle/p_elphant_3.png");
            }
            // Ten percent of the width, placed at 45%, between the large elephants, which before
            // margins end at 40% and start at 60%.
            float eleW3 = width * 0.1F;
            float left1 = width * 0.45F;
            float bitmapW3 = elephantBitmap3.getWidth() *1f;
            float bitmapH3 = elephantBitmap3.getHeight() * 1f;
            float aspectRatio3 = bitmapW3/bitmapH3;
            float eW3 = eleW3/aspectRatio3;

            // sits on the same line as the top of the large elephants
            RectF dst3 = new RectF(left1, top, left1 + eleW3, eW3 + top);
            canvas.drawBitmap(elephantBitmap3, null, dst3, paint);

            if (elephantBitmap1 == null || elephantBitmap1.isRecycled()) {
                elephantBitmap1 = BitmapLoader.loadFromAssets(context.getResources(), "particle/p_elphant_1.png");
            }

            // Drawn at the bitmap's own pixel width rather than scaled to the canvas, so eW1 works
            // out to the bitmap's own height.
            float eleW1 = elephantBitmap1.getWidth();
            float edgeLeft1 = width * 0.015F;
            float edgeLeft3 = width * 0.165F;
            float bitmapW1 = elephantBitmap1.getWidth() *1.0F;
            float bitmapH1 = elephantBitmap1.getHeight() * 1.0F;
            float aspectRatio1 = bitmapW1/bitmapH1;
            float eW1 = eleW1/aspectRatio1;
            float duration = 1000.0f;

            float bouncePhase = (System.currentTimeMillis() - startTime)/duration;
            // triangle wave between 0 and 1 with a period of 2 seconds
            bouncePhase = bouncePhase%2.0f;
            // Phase is elapsed seconds mod 2, folded back above 1; e.g. 2.5 s gives 0.5 and 1.5 s
            // gives 2 - 1.5 = 0.5, so it rises from 0 to 1 and falls back over each 2 seconds.
            if(bouncePhase < 0.0f || bouncePhase > 1.0f){
                bouncePhase = 2.0f-bouncePhase;
            }
            // Lifts the bitmaps by up to 5% of the height; e.g. height 1000 and phase 0.5 put the
            // outer pair's top at 90 - 25 = 65.
            float bounceDistance = height * 0.05f * bouncePhase;
            float bounceTop = (height * 0.09f - bounceDistance);
            float bmpTop = bounceTop + eW1;
            canvas.drawBitmap(elephantBitmap1, null, new RectF(edgeLeft1, bounceTop, edgeLeft1 + eleW1, bmpTop), paint);
            // The right-hand copy mirrors the left position by measuring the same offset from the
            // right edge.
            float right1 = width - edgeLeft1;
            canvas.drawBitmap(elephantBitmap1, null, new RectF(right1 - eleW1, bounceTop, right1, bmpTop), paint);

            // The inner pair starts from 6% of the height instead of 9%, so it sits higher while
            // sharing the same bounce.
            bounceTop = (height * 0.06f - bounceDistance);
            bmpTop = eW1 + bounceTop;
            canvas.drawBitmap(elephantBitmap1, null, new RectF(edgeLeft3, bounceTop, edgeLeft3 + eleW1, bmpTop), paint);
            float right3 = width - edgeLeft3;
            canvas.drawBitmap(elephantBitmap1, null, new RectF(right3 - eleW1, bounceTop, right3, bmpTop), paint);

            if (elephantBitmap2 == null || elephantBitmap2.isRecycled()) {
                elephantBitmap2 = BitmapLoader.loadFromAssets(context.getResources(), "particle/p_elphant_2.png");
            }
            // Spans 0–45% of the width from the top edge; the mirrored copy spans 55–100% at the
            // same height.
            float right = width * 0.45F;
            float eleW2 = right;
            float bitmapW2 = elephantBitmap2.getWidth() *1f;
            float bitmapH2 = elephantBitmap2.getHeight() * 1f;
            float aspectRatio2 = bitmapW2/bitmapH2;
            float eW2 = eleW2/aspectRatio2;
            RectF dst2 = new RectF(0, 0, right, eW2);
            canvas.drawBitmap(elephantBitmap2, null, dst2, paint);
            Matrix matrix2 = new Matrix();
            matrix2.postScale(-1, 1, elephantBitmap2.getWidth()/ 2.0f, elephantBitmap2.getHeight()/ 2.0f);
            Bitmap bmpReverse2 = Bitmap.createBitmap(elephantBitmap2, 0, 0, elephantBitmap2.getWidth(), elephantBitmap2.getHeight(), matrix2, true);
            // Mirror
            canvas.drawBitmap(bmpReverse2, null, new RectF(width * 0.55F, 0, width, eW2), paint);
            bmpReverse2.recycle();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
