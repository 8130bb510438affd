/*
 * Walks the user through cropping a list of images one at a time and hands the results on.
 * onCreate reads the "imagesList" extra, sets up the toolbar and a 9:16 crop ratio, shows the
 * first image and, when AdNetworkChecker reports a network, loads a banner-style native ad from
 * one of two ad networks. cropCurrentImage turns the entry at currentIndex into a frame-sized
 * picture over a blurred backdrop. saveCurrentCrop stores the crop, advances currentIndex and
 * either loads the next entry or ends the run. croppedPaths, built in order, goes back to the
 * caller or, after the music screen replies, on to the video editor.
 */
package com.pririrex.musicv.mbitslidesh.crop.main;

import app.core.AdsProvider;
import app.core.AdConfig;
import app.core.AdInitListener;
import app.core.AdFailureLogger;
import app.core.AdListenerWrapper;
import app.core.AdLoaderBuilder;
import app.core.AdNetworkChecker;
import app.core.AdapterCreator;
import app.core.AppPaths;
import app.core.BackClickListener;
import app.core.DoneClickListener;
import app.core.NativeAdImpl;
import app.core.NativeAdListenerWrapper;
import app.core.AdLoader;
import app.core.CropNativeAdListener;
import app.core.CropBannerAdListener;
import app.core.Preconditions;
import app.core.RotateClickListener;
import app.core.StringUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.pririrex.musicv.mbitslidesh.MainActivity;
import com.pririrex.musicv.mbitslidesh.PhotoSelection.PickImageActivity;
import com.pririrex.musicv.mbitslidesh.R;
import com.pririrex.musicv.mbitslidesh.addmusic.AddMusicActivity;
import com.pririrex.musicv.mbitslidesh.crop.cropview.view.CropImageView;
import com.pririrex.musicv.mbitslidesh.rhythm.Video_edit_Activity;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CropActivity extends AppCompatActivity {

    public CropImageView cropView;

    /**
     * Index into imagePaths of the image now in the crop view; saveCurrentCrop advances it and
     * cropCurrentImage reads it, so it must be below imagePaths.size() whenever cropCurrentImage
     * runs.
     */
    public int currentIndex = 0;

    /**
     * Entries from the "imagesList" extra; cropCurrentImage drops anything from the first "__"
     * onward and parses the rest as a URI.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Paths of the saved JPEG crops, in the same order as imagePaths, appended by saveCurrentCrop.
     */
    public ArrayList<String> croppedPaths = new ArrayList<>();
    public AppCompatImageView backButton;
    public AppCompatTextView titleView;

    public AppCompatImageView rotateButton;

    public ImageView doneView;

    public UnifiedNativeAd nativeAd_;

    /**
     * Used only as a width:height ratio for the crop view; onCreate sets 540:960, which reduces to
     * 9:16 portrait.
     */
    public int cropHeight;
    public int cropWidth;

    public NativeBannerAd nativeBannerAd;
    /**
     * Set by populateNativeBannerAd to the layout it most recently inflated.
     */
    public LinearLayout adContainer;

    public LinearLayout emptyAdsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Debug trace: logs stack frames 1 to 4 of the current thread to show how onCreate was
        // reached.
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        for(int i =1;i<5;i++)  {
            Log.d(">>>>>>>..t..",(i)+" : "+ste[i].toString());
        }

        setContentView(R.layout.activity_crop);

        // Creates the shared analytics instance here if no earlier screen did, so the logEvent
        // call below has a non-null target.
        if(MainActivity.firebaseAnalytics == null) MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Log.d(">>>>---"," --- cropImg_activity_oncreate -- ");

        Bundle bundle = new Bundle();
        MainActivity.firebaseAnalytics.logEvent("cropImg_activity_oncreate", bundle);

        emptyAdsView = findViewById(R.id.ivEmptyAdsView);
        FrameLayout ads_layout_hide = findViewById(R.id.ads_layout_hide);

        // The caller must supply this list with at least one entry, since the title below and
        // cropCurrentImage index it right away.
        imagePaths = getIntent().getStringArrayListExtra("imagesList");

        cropHeight = 960;
        cropWidth = 540;

        doneView = findViewById(R.id.tvDone);
        backButton = findViewById(R.id.ivBack);
        Toolbar toolbar = findViewById(R.id.tbMain);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        TextView cropText = findViewById(R.id.cropText);
        titleView = findViewById(R.id.tvToolbarTitle1);
        doneView.setVisibility(View.VISIBLE);
        rotateButton = findViewById(R.id.ivRotate);

        cropView = findViewById(R.id.cropView);

        // The leftmost operands are ints, so currentIndex + 1 is added before string
        // concatenation; index 0 of 4 images shows "1/4".
        titleView.setText(currentIndex + 1 + "/" + imagePaths.size());

        backButton.setOnClickListener(new BackClickListener(CropActivity.this));
        doneView.setOnClickListener(new DoneClickListener(CropActivity.this));
        rotateButton.setOnClickListener(new RotateClickListener(CropActivity.this));

        // The first image (currentIndex 0) is loaded before any ad work, so the crop view is
        // filled whether or not an ad ever loads.
        cropCurrentImage();

        LinearLayout smallBannerLayout = findViewById(R.id.small_banner_layout);
        // AdConfig.useFacebookAds picks the network: a NativeBannerAd from the Audience Network
        // SDK, or a Google native ad built through an AdLoaderBuilder.
        if (AdNetworkChecker.isNetworkAvailable(this)) {
            smallBannerLayout.setVisibility(View.VISIBLE);
            if (AdConfig.useFacebookAds) {
                nativeBannerAd = new NativeBannerAd(this, AdConfig.facebookNativeBannerId);
                nativeBannerAd.setAdListener(new CropBannerAdListener(this));
                nativeBannerAd.loadAd();
            } else {
                AdNetworkChecker.initialize(this, new AdInitListener(this));
                String adUnitId = AdConfig.admobNativeAdId;
                AdNetworkChecker.checkNotNull(this, "context cannot be null");
                // Each builder step has its own try, so a RemoteException in one only logs and the
                // later steps still run; if build fails, loader is null and that null is what
                // StringUtils.loadAd receives.
                AdLoaderBuilder builder = AdsProvider.instance.builderFactory.createAdLoaderBuilder(this, adUnitId, new AdapterCreator());

                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                CropNativeAdListener nativeAdListener = new CropNativeAdListener(this, frameLayout);
                try {
                    builder.withNativeAdListener(new NativeAdListenerWrapper(nativeAdListener));
                } catch (RemoteException e) {
                    Preconditions.logWarning("Failed to add google native ad listener", e);
                }
                AdFailureLogger adFailureLogger = new AdFailureLogger(this);
                try {
                    builder.withAdListener(new AdListenerWrapper(adFailureLogger));
                } catch (RemoteException e) {
                    Preconditions.logWarning("Failed to set AdListener.", e);
                }
                AdLoader loader;
                try {
                    loader = new AdLoader(this, builder.build());
                } catch (RemoteException e) {
                    Preconditions.logError("Failed to build AdLoader.", e);
                    loader = null;
                }
                StringUtils.loadAd(loader);
            }
        } else {
            smallBannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the crop view's current crop as a quality-100 JPEG in the temp directory, records its
     * path, then loads the next source image or ends the run. A write failure is only printed: the
     * path is added to croppedPaths whether or not the write succeeded.
     */
    public void saveCurrentCrop() {
        Bitmap croppedImage = cropView.getCroppedImage();
        File rootDir = new File(AppPaths.rootDir);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        File tempDir = new File(AppPaths.tempDir);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        File outputDir = new File(AppPaths.outputDir);
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        // The millisecond timestamp keeps successive saves apart; two saves in the same
        // millisecond would share a name.
        File file = new File(tempDir, "cropImg" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // try-with-resources closes the stream after the flush, on both the success path and
            // the exception path.
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        croppedPaths.add(file.getPath());
        // Advancing before the bounds check ends the run on the last image: with 3 images, the
        // third save makes currentIndex 3, equal to size, so no further image is loaded.
        currentIndex++;
        // More images left: load the next one into the crop view
        if (currentIndex < imagePaths.size()) {
            titleView.setText(currentIndex + 1 + "/" + imagePaths.size());
            Log.i("yy--", "11--");
            cropCurrentImage();
            Log.i("yy--", "22--");
            return;
        }
        // In the rhythm-user flow only the first crop is returned, under the "rhythm_user" extra,
        // to the activity that started this one for a result.
        if (PickImageActivity.rhythmUserResult) {
            setResult(RESULT_OK, new Intent().putExtra("rhythm_user", croppedPaths.get(0)));
            finish();
        } else {
            // Two per image in multiple mode (5 images give 10), otherwise a fixed 15; sent to the
            // music screen as the "fix" extra.
            int fixDuration = MainActivity.multipleMode ? imagePaths.size() * 2 : 15;
            Log.i("paths1---", "lstImagesPath--" + imagePaths);
            Log.i("paths1---", "lstCroppedImagesPath--" + croppedPaths);
            Log.i("paths1---", "START_ACTIVITY--" + AdConfig.startActivity);
            // When dialogShown is false, nothing further happens after the last image.
            if (MainActivity.dialogShown) {
                Intent intent = new Intent(this, AddMusicActivity.class);
                intent.putExtra("fix", fixDuration);
                // Request code 502 is what onActivityResult matches to carry the chosen song on to
                // the video editor.
                startActivityForResult(intent, 502);
            }
        }
    }

    /**
     * Builds the picture for imagePaths[currentIndex] and puts it into the crop view: optionally
     * writes an EXIF-rotated copy, decodes it downsampled, redraws it at a bounded target size,
     * then draws it centred over a blurred copy filled to the AppPaths frame size. currentIndex
     * must be a valid index.
     */
    public final void cropCurrentImage() {
        cropView.setAspectRatio(cropWidth, cropHeight);
        // split keeps the part before the first "__"; an entry without "__" is used unchanged.
        String url = imagePaths.get(currentIndex).split("__")[0];
        String path = "";


        String manufacturer = Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        Uri u = null;
        u = Uri.parse(url);
        // On these devices, apply the EXIF rotation and save a rotated temp copy
        if (manufacturer.equalsIgnoreCase("samsung") || model.equalsIgnoreCase("samsung") || manufacturer.equalsIgnoreCase("Xiaomi")) {
            String imageUriPath = u.getPath();
            int orientation = 0;
            try {
                // Any exception from notifyChange is printed and ignored, so it cannot stop the
                // image from loading.
                getContentResolver().notifyChange(u, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int exifOrientation;
            try {
                // An unreadable file sets exifOrientation to 0, which matches no case below, so
                // the rotation stays 0.
                ExifInterface exifInterface = new ExifInterface(new File(imageUriPath).getAbsolutePath());
                exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException ex) {
                ex.printStackTrace();
                exifOrientation = 0;
            }
            // Only the 90, 180 and 270 rotation tags map to an angle; mirrored and all other tags
            // leave orientation at 0.
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
            }
            Matrix matrix = new Matrix();

            // For model GT-I9500 an image without a rotation tag is still turned 90 degrees; every
            // other model turns by the tag's angle.
            if (!model.equalsIgnoreCase("GT-I9500"))
                matrix.postRotate(orientation);
            else {
                if (orientation == 0)
                    matrix.postRotate(90);
                else
                    matrix.postRotate(orientation);
            }

            // A file that cannot be decoded skips the copy, and its own path is used.
            Bitmap bitmap = BitmapFactory.decodeFile(u.getPath());
            if (bitmap == null) {
                path = u.getPath();
            } else {
                // The matrix with filtering on produces the rotated pixels; a 90 or 270 turn swaps
                // the sides, so 4000x3000 becomes 3000x4000.
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                File rootFile = new File(AppPaths.rootDir);
                if (!rootFile.exists()) {
                    rootFile.mkdir();
                }
                File mainDir = new File(AppPaths.rootDir);
                if (!mainDir.exists()) {
                    mainDir.mkdir();
                }
                // mkdir, unlike the mkdirs calls in saveCurrentCrop, creates only the final
                // directory, so its parent must already exist.
                File tempFileDir = new File(AppPaths.tempDir);
                if (!tempFileDir.exists()) {
                    tempFileDir.mkdir();
                }
                File file = new File(tempFileDir, "temp" + System.currentTimeMillis() + ".jpg");

                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Without the rotated copy, the original file is shown unrotated.
                    file = new File(u.getPath());
                }

                // Lets the media scanner index the new temp file (or the original, when no copy
                // was written).
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                path = file.getPath();
            }
        } else {
            path = u.getPath();

        }
        Bitmap bitmap2;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills outWidth and outHeight without allocating pixels; these sizes drive
        // the target size and inSampleSize.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sourceHeight = options.outHeight;
        int sourceWidth = options.outWidth;
        float ratio = (float) sourceWidth / sourceHeight;

        // The target size starts at the source size.
        int targetWidth = sourceWidth, targetHeight = sourceHeight;

        // Limit the target size to 1080x1920, keeping the aspect ratio
        if (sourceHeight > 1920 || sourceWidth > 1080) {

            Log.d(">>>>", " bitmap2 value  Width outHeight if ");
            // 0.5625 equals 1080/1920. A narrower image, e.g. 1500x4000 (ratio 0.375), is capped
            // by height: width 1920/4000*1500 = 720, height 1920. A wider one, e.g. 4000x3000
            // (ratio 1.333), is capped by width: 1080 and 1080/4000*3000 = 810.
            if (ratio < 0.5625) {
                targetWidth = (int) (((float) 1920 / sourceHeight) * sourceWidth);
                targetHeight = 1920;
            } else if (ratio > 0.5625) {
                targetWidth = 1080;
                targetHeight = (int) (((float) 1080 / sourceWidth) * sourceHeight);
            } else {
                targetWidth = 1080;
                targetHeight = 1920;
            }
        }
        // The sample size is the rounded source-to-target ratio of the height or width, whichever
        // is smaller; 4000x3000 to 1080x810 gives round(3000/810) = 4 and round(4000/1080) = 4, so
        // 4. A source within the target keeps 1.
        int scale = 1;
        if (options.outHeight > targetHeight || options.outWidth > targetWidth) {

            scale = Math.round((float) options.outHeight / targetHeight);
            final int widthScale = Math.round((float) options.outWidth / targetWidth);

            if (scale >= widthScale) {
                scale = widthScale;
            }
        }

        // Then the sample size is raised until the sampled pixel count is at most twice the
        // target's: 4000*3000/16 = 750000 is below 2*1080*810 = 1749600, so 4 stays.
        while ((float) (options.outWidth * options.outHeight) / (scale * scale) > targetWidth * targetHeight * 2) {
            scale++;
        }

        // The decoder may round a value that is not a power of two down (3 becomes 2); scaleX and
        // scaleY below absorb this because they use the sizes reported after decoding.
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        // An OutOfMemoryError leaves bitmap2 null, and the blank canvas below is used without a
        // drawn image.
        try {
            bitmap2 = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmap2 = null;
        }

        Bitmap scaledBitmap = null;

        try {
            Log.d(">>>>", " bitmap2 value out Width i2 " + targetWidth);
            Log.d(">>>>", " bitmap2 value out Height i " + targetHeight);
            try {
                // createBitmap rejects a non-positive width or height with
                // IllegalArgumentException, for example after a failed bounds decode, and a
                // 1080x810 canvas is used instead.
                scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                targetHeight = 810;
                targetWidth = 1080;
                scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // After decoding, outWidth and outHeight hold the sampled size, so these scales stretch
        // the decoded image to exactly fill targetWidth x targetHeight.
        final float scaleX = (float) targetWidth / (float) options.outWidth;
        final float scaleY = (float) targetHeight / (float) options.outHeight;

        final float pivotX = (float) targetWidth / 2f;
        final float pivotY = (float) targetHeight / 2f;

        final Matrix matrix = new Matrix();

        // Scaling about the canvas centre, with the bitmap drawn centred on that same point below,
        // stretches the decoded image to cover the canvas edge to edge.
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);
        Bitmap compressedBitmap;
        // Without the canvas, the decoded picture is used as it is.
        if (scaledBitmap == null) {
            compressedBitmap = bitmap2;
        } else {
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(matrix);

            Log.d(">>>>--", " ---bitmap.getWidth() --- " + pivotX);
            Log.d(">>>>--", " ---bitmap.getWidth() --- " + pivotY);
            // A picture that does not decode leaves bitmap2 null and the canvas blank.
            if (bitmap2 != null) {
                try {

                    // Placed in unscaled coordinates so its centre sits on the pivot; the canvas
                    // matrix then scales it about that point.
                    canvas.drawBitmap(bitmap2, pivotX - (bitmap2.getWidth() / 2),
                            pivotY - (bitmap2.getHeight() / 2), new Paint(
                                    Paint.FILTER_BITMAP_FLAG));
                } catch (Exception ex) {
                    canvas.drawBitmap(bitmap2, 1280f, 960f,
                            new Paint(Paint.FILTER_BITMAP_FLAG));
                }
            }
            try {
                // The second rotation follows the EXIF tag of the file that was actually decoded,
                // with the same three angles as before; any other tag leaves matrix1 as identity.
                ExifInterface ei = new ExifInterface(path);

                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                Matrix matrix1 = new Matrix();
                switch (orientation) {

                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix1.postRotate(90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix1.postRotate(180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix1.postRotate(270);
                        break;
                }
                // Passing matrix1 through createBitmap turns the canvas bitmap, and 90 or 270 swap
                // its width and height.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix1, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // A JPEG round trip at quality 85, decoded back into a new bitmap, gives the image
            // used for the rest of the method.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            byte[] bytes = stream.toByteArray();
            compressedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        int frameWidth = AppPaths.frameWidth;
        int frameHeight = AppPaths.frameHeight;
        int width = compressedBitmap.getWidth();
        int height = compressedBitmap.getHeight();

        // Scale the image so that it fills the whole frame
        Bitmap background;
        // A bitmap already the frame's size becomes the background as is. Otherwise the larger
        // axis scale makes it cover the frame, centred and cropped: for a 1080x1920 frame and a
        // 1080x810 image, scale max(1, 2.370) = 2.370, filled size 2560x1920, left (1080 - 2560)/2
        // = -740.
        if (width == frameWidth && height == frameHeight) {
            background = compressedBitmap;
        } else {
            float fillScale = Math.max((float) frameWidth / width, (float) frameHeight / height);
            float filledWidth = width * fillScale;
            float filledHeight = fillScale * height;
            float fillLeft = (frameWidth - filledWidth) / 2f;
            float fillTop = (frameHeight - filledHeight) / 2f;
            RectF targetRect = new RectF(fillLeft, fillTop, filledWidth + fillLeft, filledHeight + fillTop);
            background = Bitmap.createBitmap(frameWidth, frameHeight, compressedBitmap.getConfig());
            new Canvas(background).drawBitmap(compressedBitmap, null, targetRect, null);
        }

        // Blur the filled image to use as background
        Bitmap blurredBitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        // The Element.U8_4 intrinsic works on 8-bit, four-channel pixels; radius 25 is the largest
        // value it accepts, giving the strongest blur.
        RenderScript renderScript = RenderScript.create(this);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation input = Allocation.createFromBitmap(renderScript, background);
        Allocation output = Allocation.createFromBitmap(renderScript, blurredBitmap);
        blur.setRadius(25);
        blur.setInput(input);
        blur.forEach(output);
        output.copyTo(blurredBitmap);
        // The RenderScript context is destroyed after output is copied back, so each call creates
        // and releases its own.
        renderScript.destroy();

        // Draw the whole image centered on top of the blurred background
        Canvas blurCanvas = new Canvas(blurredBitmap);
        Paint paint = new Paint();
        float srcWidth = compressedBitmap.getWidth();
        float srcHeight = compressedBitmap.getHeight();
        // Fit-inside scaling: match the frame width first; if the scaled height then overflows
        // (offsetY below 0), match the height and centre horizontally instead. For a 1080x1920
        // frame and a 1080x810 image: fitScale 1, offsetY (1920 - 810)/2 = 555, a centred band.
        float fitScale = frameWidth / srcWidth;
        float heightScale = frameHeight / srcHeight;
        float offsetY = (frameHeight - srcHeight * fitScale) / 2f;
        float offsetX;
        if (offsetY < 0f) {
            offsetX = (frameWidth - srcWidth * heightScale) / 2f;
            offsetY = 0f;
            fitScale = heightScale;
        } else {
            offsetX = 0f;
        }
        Matrix fitMatrix = new Matrix();
        fitMatrix.postTranslate(offsetX, offsetY);
        // Translate followed by preScale means points are scaled about the origin first and then
        // shifted by the offsets.
        fitMatrix.preScale(fitScale, fitScale);
        blurCanvas.drawBitmap(compressedBitmap, fitMatrix, paint);
        // The crop view shows this composite, so crops are cut from it and not from the original
        // file.
        cropView.setImageBitmap(blurredBitmap);
    }

    /**
     * Result code 234 for request 502 brings a song path and start and end values; each value is
     * multiplied by 1000 (start 3 becomes 3000) and passed with croppedPaths to the video editor,
     * then this activity finishes. Result code 305 for request 258 only finishes it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 502) && (resultCode == 234) && (data != null)) {
            String mSongPath = data.getStringExtra("STRING_PATH_SONG");
            int mStart = data.getIntExtra("start", 0);
            int mEnd = data.getIntExtra("end", 0);
            Log.i("rr--", "mtEnd---" + mEnd);
            Log.i("rr--", "mstart---" + mStart);
            Log.i("rr--", "uuuSongUri---" + mSongPath);
            Intent intent = new Intent(this, Video_edit_Activity.class);
            intent.putExtra("imagesList", croppedPaths);
            intent.putExtra("m_path", mSongPath);
            intent.putExtra("m_start", (mStart * 1000));
            intent.putExtra("m_end", (mEnd * 1000));
            startActivity(intent);
            finish();
        }
        if ((requestCode == 258) && (resultCode == 305)) {
            finish();
        }
    }

    /**
     * Inflates the banner layout into native_banner_ad_container, adds the ad-choices view, fills
     * its texts and registers the title and button as click targets. unregisterView first drops
     * any earlier registration, and each call adds one more inflated layout to the container.
     */
    public final void populateNativeBannerAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        // Add the Native Banner Ad into the native_banner_ad_container view
        NativeAdLayout nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        adContainer = (LinearLayout) inflater.inflate(R.layout.small_facebook_banner_ad_layout, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adContainer);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeBannerAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adContainer.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE instead of GONE keeps the button's space in the layout when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adContainer, nativeAdIconView, clickableViews);
    }

    /**
     * Binds a Google unified native ad into adView: the asset views are assigned first, then each
     * optional asset (body, icon, call to action) is filled or hidden, and setNativeAd comes last.
     */
    public final void populateUnifiedNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        Log.i("yyy", "nativeAd--" + nativeAd);
        Log.i("yyy", "adView--" + adView);
        Log.i("yyy", "onUnifiedNativeAdLoaded--");

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing body becomes INVISIBLE and keeps its space, while a missing icon below becomes
        // GONE and leaves the layout.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        // The cast is unchecked, so nativeAd must be a NativeAdImpl or a ClassCastException is
        // thrown.
        NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
        if (nativeAdImpl.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView())
                    .setImageDrawable(nativeAdImpl.icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Called after all asset views are assigned and filled with this ad's content.
        adView.setNativeAd(nativeAd);
    }


}
