/*
 * Draws a lamp scene onto a canvas on each call: a lamp image along the bottom, two light images
 * above it and a word image near the top. An amplitude of at least 0.35 restarts the timer. The
 * eased time since that restart gives an offset b that raises the lights and enlarges the word.
 * Bitmaps are loaded from assets on first use and reloaded if recycled. Any exception is printed
 * and ends that frame's drawing.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.concurrent.CopyOnWriteArrayList;

public class ParticleRenderer implements Drawer {
		public long startTime;
		public Paint paint;
		public Bitmap lampBitmap;
		public Bitmap lightBitmap;
		public Bitmap wordBitmap;

		public ParticleRenderer() {
				this.paint = new Paint();
				this.paint.setDither(true);
				this.paint.setAntiAlias(true);
		}

		@Override
		public void draw(Canvas canvas,
				float amplitude, Context ctx, CopyOnWriteArrayList<Float> waveData) {
				try {
					if (canvas == null || this.paint == null) {
						return;
					}
					if (amplitude >= 0.35f) {
						this.startTime = System.currentTimeMillis();
					}
					int height = canvas.getHeight();
					int width = canvas.getWidth();
					if (this.lampBitmap == null || this.lampBitmap.isRecycled()) {
						this.lampBitmap = BitmapLoader.loadFromAssets(ctx.getResources(), "particle/lamp_zuo.png");
					}
					float lampWidth = width * 0.9f;
					// The height keeps the bitmap's aspect ratio: on a 1000 px canvas the lamp is
					// 900 px wide, and a 600×300 bitmap makes it 450 px tall.
					float lampHeight = lampWidth / (((float) this.lampBitmap.getWidth()) / ((float) this.lampBitmap.getHeight()));
					float lampMarginLeft = width * 0.05f;
					// The lamp is bottom-aligned with 5% side margins.
					float lampMarginTop = height - lampHeight;
					float lampRight = lampMarginLeft + lampWidth;
					float lampBottom = height;
					canvas.drawBitmap(this.lampBitmap, null, new RectF(lampMarginLeft, lampMarginTop, lampRight, lampBottom), this.paint);
					if (this.lightBitmap == null || this.lightBitmap.isRecycled()) {
						this.lightBitmap = BitmapLoader.loadFromAssets(ctx.getResources(), "particle/lamp_light.png");
					}
					float b = Helpers.easeValue(System.currentTimeMillis() - this.startTime, 1.5f, 1000.0f, 0.03f);
					if (b < 0.0f) {
						b = 0.0f;
					}
					// The value is clamped to 0 to 0.05 and then scaled to pixels, so the offset
					// is at most 5% of the width, for example 50 px on a 1000 px canvas.
					if (b > 0.05f) {
						b = 0.05f;
					}
					b *= width;
					float lightw = width / 10.0f;
					float lightLeft = width * 0.25f;
					float f = height / 100.0f;
					// The lights sit two thirds of the way up the lamp, lowered by 1% of the
					// canvas height.
					float lightBottom = lampBottom - ((2.0f * lampHeight) / 3.0f - f);
					// Subtracting b raises only the top edge, so each light stretches upward as
					// the offset grows.
					float lightTop = (lightBottom - (lightw / (((float) this.lightBitmap.getWidth()) / ((float) this.lightBitmap.getHeight())))) - b;
					canvas.drawBitmap(this.lightBitmap, null, new RectF(lightLeft, lightTop, lightw + lightLeft, lightBottom), this.paint);
					float lightRight = width - (width * 0.24f);
					// The second light mirrors the first: its right edge is at 76% of the width,
					// just as the first starts at 25%.
					canvas.drawBitmap(this.lightBitmap, null, new RectF(lightRight - lightw, lightTop, lightRight, lightBottom), this.paint);
					if (this.wordBitmap == null || this.wordBitmap.isRecycled()) {
						this.wordBitmap = BitmapLoader.loadFromAssets(ctx.getResources(), "particle/lamp_word.png");
					}
					float wordWidth = width * 0.3f;
					float wordLeft = width * 0.35f;
					f = height / 20.0f;
					float word_right = wordLeft + wordWidth + b;
					float word_bottom = (f + (wordWidth / (((float) this.wordBitmap.getWidth()) / ((float) this.wordBitmap.getHeight())))) + b;
					// The word rectangle grows by b on all four sides around its resting box.
					canvas.drawBitmap(this.wordBitmap, null, new RectF(wordLeft - b, f - b, word_right, word_bottom), this.paint);
				}catch (Exception e) {
					e.printStackTrace();
				}
		}
}
