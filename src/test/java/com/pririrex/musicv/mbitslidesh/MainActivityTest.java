/*
 * Exercises MainActivity's home screen under Robolectric. With permissions granted, the
 * single-create button opens a chooser dialog, and the dialog's choices and the multiple-create
 * button go to PickImageActivity while setting the static MainActivity.multipleMode. My-videos
 * opens MyVideo_Activity, and back opens BackActivity. Without permissions, each button requests
 * them under its own request code and starts nothing. A denial with no rationale left shows a
 * dialog whose positive button opens the app's system settings page, and rate and share send a
 * store intent and a chooser wrapping a send intent.
 */
package com.pririrex.musicv.mbitslidesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import app.Permissions;

import com.pririrex.musicv.mbitslidesh.PhotoSelection.PickImageActivity;
import com.pririrex.musicv.mbitslidesh.mycreation.MyVideo_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Each call consumes the intents it skips, so successive calls walk forward through the queue,
     * and it returns null once no intent with a component is left.
     */
    private static String started(MainActivity home) {
        // Permission requests show up as started intents without a component: skipped.
        Intent intent = shadowOf(home).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(home).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void home_buttonsOpenTheChooserThePickerAndMyVideos() {
        // Permissions are granted on the application before the activity is built, so every button
        // skips the request path and starts its screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.permissions);
        MainActivity home = home();

        home.findViewById(R.id.create_single).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.single_bit).performClick();
        assertFalse(MainActivity.multipleMode);
        assertEquals(PickImageActivity.class.getName(), started(home));
        // Picking a mode also dismisses the chooser.
        assertFalse(chooser.isShowing());

        home.findViewById(R.id.create_single).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.multiple_bit).performClick();
        assertTrue(MainActivity.multipleMode);
        assertEquals(PickImageActivity.class.getName(), started(home));

        // multipleMode is static and the previous step left it true, so it is reset to show that
        // create_mul sets it by itself.
        MainActivity.multipleMode = false;
        home.findViewById(R.id.create_mul).performClick();
        assertTrue(MainActivity.multipleMode);
        assertEquals(PickImageActivity.class.getName(), started(home));

        home.findViewById(R.id.my_video).performClick();
        assertEquals(MyVideo_Activity.class.getName(), started(home));

        home.onBackPressed();
        assertEquals(BackActivity.class.getName(), started(home));
    }

    @Test
    public void missingPermissions_areAskedFirstWithEachButtonsCode() {
        MainActivity home = home();
        home.findViewById(R.id.create_single).performClick();
        PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Each button asks with its own request code: create_single uses 2, create_mul uses 1, and
        // my_video uses 0.
        assertEquals(2, request.requestCode);
        home.findViewById(R.id.create_mul).performClick();
        request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // create_mul asks for the whole image permission set.
        assertEquals(Permissions.IMAGE_PERMISSIONS.length, request.requestedPermissions.length);
        home.findViewById(R.id.my_video).performClick();
        request = shadowOf(home).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        // While permissions were missing, none of the three clicks started an activity with a
        // component.
        assertNull(started(home));
    }

    @Test
    public void permissionDeniedForGood_leadsToTheAppSettings() {
        MainActivity home = home();
        String[] asked = Permissions.STORAGE_PERMISSIONS;

        // With a rationale still allowed, the denial is not final and no dialog appears; each -1
        // is PackageManager.PERMISSION_DENIED.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        home.onRequestPermissionsResult(0, asked, new int[]{-1, -1});
        assertNull(ShadowDialog.getLatestDialog());

        // A denial while Android would no longer show a rationale is treated as final, so this
        // time the settings dialog is shown.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], false);
        home.onRequestPermissionsResult(0, asked, new int[]{-1, -1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the button click posted before the started intent
        // is read.
        ShadowLooper.idleMainLooper();
        // The settings screen is opened for a result, so it is read from the for-result queue
        // rather than with getNextStartedActivity.
        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }

    @Test
    public void rateAndShare_sendTheirIntents() {
        MainActivity home = home();
        home.findViewById(R.id.rate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), rate.getDataString());

        home.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }
}
