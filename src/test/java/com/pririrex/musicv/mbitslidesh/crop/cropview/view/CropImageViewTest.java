package com.pririrex.musicv.mbitslidesh.crop.cropview.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.core.AspectRatio;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageViewTest {

    @Test
    public void frameIsTheLargestCenteredRectOfTheRatio() {
        AspectRatio portrait = new AspectRatio(540, 960);
        // Exactly 9:16: the whole image.
        assertEquals(new Rect(0, 0, 720, 1280), CropImageView.cropFrame(720, 1280, portrait));
        // Wider than 9:16: full height, centered across.
        assertEquals(new Rect(437, 0, 842, 720), CropImageView.cropFrame(1280, 720, portrait));
        // Taller than 9:16: full width, centered down.
        assertEquals(new Rect(0, 20, 90, 180), CropImageView.cropFrame(90, 200, portrait));
    }

    @Test
    public void rotationTurnsClockwiseAndRefitsTheFrame() {
        // 160x90 picture: left half red, right half blue, one green pixel at the top-left corner.
        Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 90; y++) {
                bitmap.setPixel(x, y, x < 80 ? Color.RED : Color.BLUE);
            }
        }
        bitmap.setPixel(0, 0, Color.GREEN);
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setAspectRatio(540, 960);
        view.setImageBitmap(bitmap);

        Bitmap crop = view.getCroppedImage();
        assertEquals(51, crop.getWidth());
        assertEquals(90, crop.getHeight());
        assertEquals(Color.RED, crop.getPixel(0, 45));

        // A quarter turn clockwise stands it up 90x160: the top-left corner goes to the top right,
        // the red half to the top.
        view.rotateImage(90);
        crop = view.getCroppedImage();
        assertEquals(90, crop.getWidth());
        assertEquals(160, crop.getHeight());
        assertEquals(Color.GREEN, crop.getPixel(89, 0));
        assertEquals(Color.RED, crop.getPixel(45, 10));
        assertEquals(Color.BLUE, crop.getPixel(45, 150));

        // Four quarter turns are back at the start; a new picture starts unturned.
        view.rotateImage(90);
        view.rotateImage(90);
        view.rotateImage(90);
        assertEquals(0, view.rotation);
        view.rotateImage(90);
        view.setImageBitmap(bitmap);
        assertEquals(51, view.getCroppedImage().getWidth());
    }
}
