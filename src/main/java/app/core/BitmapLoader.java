/*
 * Loads a picture from the app's assets or from a file path and decodes it downsampled toward a
 * target size. It then center-crops the picture into a new ARGB_8888 bitmap of exactly that size.
 * loadBitmap first reads only the image bounds and passes them to calculateInSampleSize to get an
 * integer subsampling factor. It then decodes again with that factor, and file images are also
 * turned by their EXIF orientation. loadFromAssets is a separate full-size asset decode with no
 * scaling.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader implements Bounded<RenderConfig> {

    /**
     * Decodes an asset picture; null when it cannot be read.
     */
    public static Bitmap loadFromAssets(Resources resources, String path) {
        try (InputStream in = resources.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the context or config is null, or when no picture could be decoded;
     * otherwise the result has the config's width and height, truncated to int.
     */
    public Bitmap loadBitmap(Context context, RenderConfig element) {
        Bitmap bitmap = null,image=null;
        if ((element == null) || (context == null))
            return null;

        if (element.fromAssets){
            InputStream inputStream =null;
            try {
                inputStream = context.getResources().getAssets().open(element.path);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass fills only outWidth and outHeight, so no pixel memory is
                // allocated before the sample size is known.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream,null,options);
                options.inSampleSize = calculateInSampleSize(options,(int)element.width,(int)element.height);
                try {
                    // The bounds pass has already read the first stream, so the asset is opened
                    // again for the real decode.
                    InputStream imageStream = context.getResources().getAssets().open(element.path);
                    BitmapFactory.Options bopts = new BitmapFactory.Options();
                    bopts.inSampleSize = options.inSampleSize;
                    bopts.inPurgeable = true;
                    bopts.inInputShareable = true;
                    image = BitmapFactory.decodeStream(imageStream,null,bopts);
                    imageStream.close();

                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            bitmap = image;
        }else {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap2 = BitmapFactory.decodeFile(element.path, options);
            if (bitmap2 != null && !bitmap2.isRecycled()) {
                bitmap2.recycle();
            }
            options.inSampleSize = calculateInSampleSize(options, ((int) element.width), ((int) element.height));
            try {
                InputStream imageStream = ShaderLoader.open(element.path);
                // A null stream leaves image null, which ends in the null return after the
                // orientation step.
                if (imageStream != null) {
                    BitmapFactory.Options bopts = new BitmapFactory.Options();
                    bopts.inSampleSize = options.inSampleSize;
                    bopts.inPurgeable = true;
                    bopts.inInputShareable = true;
                    image = BitmapFactory.decodeStream(imageStream, null, bopts);
                    imageStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // Any failure while reading or applying the orientation is caught, and the
                // unrotated image is kept.
                ExifInterface exif = new ExifInterface(element.path);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                Matrix matrix = new Matrix();
                // Only the 90, 180 and 270 degree tags rotate the pixels; every other tag falls to
                // default and is left as decoded.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90);
                        image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180);
                        image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270);
                        image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {

                e.printStackTrace();
               }
            bitmap = image;
        }

        if (bitmap == null)
            return null;

        Bitmap finalImage = Bitmap.createBitmap((int) element.width, (int) element.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalImage);
        Matrix matrix = new Matrix();

        float scaleX = element.width / bitmap.getWidth();
        float scaleY = element.height / bitmap.getHeight();
        // The larger scale makes the picture cover the whole target and crops the overflow: a
        // 400x300 bitmap into 200x200 gives scales 0.5 and about 0.667, so it is drawn at about
        // 267x200.
        float scale = Math.max(scaleX, scaleY);

        matrix.postScale(scale, scale);

        // The leftover is zero or negative on each axis, and halving it centers the crop: here the
        // picture shifts left by about 33 pixels, so equal strips are cut from both sides.
        float dstWidth = element.width - (bitmap.getWidth() * scale);
        float dstHeight = element.height - (bitmap.getHeight() * scale);

        matrix.postTranslate(dstWidth / 2f, dstHeight / 2f);
        canvas.drawBitmap(bitmap, matrix, null);
        return finalImage;
    }

    /**
     * Returns 1 when the image already fits the requested size; otherwise it rounds each axis's
     * ratio and returns the smaller one. For 4000x3000 requested at 1000x1000 the ratios round to
     * 4 and 3, giving 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
        int height = opts.outHeight;
        int width = opts.outWidth;
        if (height <= reqHeight && width <= reqWidth) {
            return 1;
        }
        float widthSample = (float)width / reqWidth;
        float heightSample = (float)height / reqHeight;
        int hsampleSize = Math.round(heightSample);
        int wsampleSize = Math.round(widthSample);
        if (hsampleSize > wsampleSize) {
            return wsampleSize;
        }
        else {
            return hsampleSize;
        }

    }
}
