package com.pririrex.musicv.mbitslidesh.crop.cropview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.core.AspectRatio;

/**
 * Shows a bitmap fitted and centered in the view, turned by rotation degrees, under a crop frame of
 * a fixed aspect ratio. The frame is the largest rectangle of that ratio inside the turned image,
 * centered; getCroppedImage returns the pixels under it at the bitmap's own resolution.
 */
public class CropImageView extends View {
    public Bitmap bitmap;
    // Degrees clockwise, 0, 90, 180 or 270; a new bitmap starts at 0.
    public int rotation = 0;
    public AspectRatio aspectRatio = AspectRatio.IDENTITY;
    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Paint shadePaint = new Paint();
    public Paint framePaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CropImageView(Context context) {
        super(context);
        initPaints();
    }

    public final void initPaints() {
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
    }

    /**
     * Fixes the frame to width:height, e.g. 540, 960 for 9:16.
     */
    public void setAspectRatio(int width, int height) {
        aspectRatio = new AspectRatio(width, height);
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
        invalidate();
    }

    /**
     * Turns the image clockwise by degrees (a multiple of 90); the frame is fitted to the turned
     * image again.
     */
    public void rotateImage(int degrees) {
        rotation = ((rotation + degrees) % 360 + 360) % 360;
        invalidate();
    }

    /**
     * The largest rectangle of ratio inside width x height, centered. E.g. 1280x720 at 540:960 gives
     * 405x720 at left 437.
     */
    public static Rect cropFrame(int width, int height, AspectRatio ratio) {
        int frameWidth = width;
        int frameHeight = Math.round(width * ratio.heightRatio / ratio.widthRatio);
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = Math.round(height * ratio.widthRatio / ratio.heightRatio);
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    /**
     * The bitmap turned by rotation, or the bitmap itself at 0 degrees.
     */
    public final Bitmap getRotatedBitmap() {
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Bitmap getCroppedImage() {
        Bitmap rotated = getRotatedBitmap();
        Rect frame = cropFrame(rotated.getWidth(), rotated.getHeight(), aspectRatio);
        return Bitmap.createBitmap(rotated, frame.left, frame.top, frame.width(), frame.height());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // A quarter turn swaps the sides of the turned image.
        boolean swapped = rotation % 180 != 0;
        int width = swapped ? bitmapHeight : bitmapWidth;
        int height = swapped ? bitmapWidth : bitmapHeight;
        float scale = Math.min((float) getWidth() / width, (float) getHeight() / height);
        float left = (getWidth() - width * scale) / 2f;
        float top = (getHeight() - height * scale) / 2f;

        // Turn about the bitmap's center, move the turned image to the origin, then fit it.
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, bitmapWidth / 2f, bitmapHeight / 2f);
        matrix.postTranslate((width - bitmapWidth) / 2f, (height - bitmapHeight) / 2f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(left, top);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);

        Rect frame = cropFrame(width, height, aspectRatio);
        float frameLeft = left + frame.left * scale;
        float frameTop = top + frame.top * scale;
        float frameRight = left + frame.right * scale;
        float frameBottom = top + frame.bottom * scale;
        // Shade the parts of the image outside the frame.
        canvas.drawRect(left, top, left + width * scale, frameTop, shadePaint);
        canvas.drawRect(left, frameBottom, left + width * scale, top + height * scale, shadePaint);
        canvas.drawRect(left, frameTop, frameLeft, frameBottom, shadePaint);
        canvas.drawRect(frameRight, frameTop, left + width * scale, frameBottom, shadePaint);
        canvas.drawRect(frameLeft, frameTop, frameRight, frameBottom, framePaint);
    }
}
