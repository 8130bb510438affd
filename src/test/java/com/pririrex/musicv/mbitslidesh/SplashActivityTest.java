/*
 * Drives the splash screen under Robolectric through three launch paths. On a first launch, the
 * start button needs the checkbox ticked before it asks for the storage permissions. A denied
 * request keeps the splash open. When the permissions are already granted, a timer opens the home
 * screen by itself. Each test reads what the screen launched through started(), which skips
 * intents that have no component. Each test also checks that a second try after home has opened
 * launches nothing, so home opens only once.
 */
package com.pririrex.musicv.mbitslidesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Drains the shadow's queue of started intents up to the first one that names a component and
     * returns its class name, or null once the queue is empty. Each call consumes the intents it
     * reads, so a later call sees only starts made after it. That is what lets the final null
     * checks prove no second launch happened.
     */
    private static String started(SplashActivity splash) {
        // Permission requests show up as started intents without a component: skipped.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(splash).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunch_startNeedsTheBoxThenAsksAndOpensHomeOnce() {
        // setup() runs create, start and resume, so the views already reflect the permission
        // state. With nothing granted, the start view is visible and the gif is gone.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.m_startView).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.gif_imageView).getVisibility());

        // With the box unticked, the click only toasts. The null request shows no permission
        // dialog was asked for.
        splash.findViewById(R.id.start_app).performClick();
        assertEquals("Please Allow Storage Permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getLastRequestedPermission());

        ((CheckBox) splash.findViewById(R.id.permission)).setChecked(true);
        splash.findViewById(R.id.start_app).performClick();
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The grant is applied to the shadow application before the callback is called, so a
        // recheck inside onRequestPermissionsResult would also find the permissions held. The
        // results {0, 0} are PERMISSION_GRANTED for both entries.
        assertEquals(2, request.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{0, 0});
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        // A click after home was opened must start nothing.
        splash.findViewById(R.id.start_app).performClick();
        assertNull(started(splash));
    }

    @Test
    public void deniedPermission_staysOnTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((CheckBox) splash.findViewById(R.id.permission)).setChecked(true);
        splash.findViewById(R.id.start_app).performClick();
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED for the second entry, and that one denial is enough to keep the
        // splash showing and not finishing.
        splash.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{0, -1});
        assertNull(started(splash));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void grantedLaunch_showsTheGifAndTheTimerOpensHomeOnce() throws Exception {
        // Granting before the controller is built means the first onCreate already finds the
        // permissions, taking the gif path instead of the start view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.permissions);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        // delayMillis is set on the built but not yet set-up instance, so it is in place before
        // setup() runs the lifecycle that schedules the timer.
        controller.get().delayMillis = 100;
        SplashActivity splash = controller.setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.m_startView).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.gif_imageView).getVisibility());

        // Sleeping 400 ms, four times the 100 ms delay, gives the timer time to fire. Idling the
        // main looper then runs what it posted there before the started intent is read.
        Thread.sleep(400);
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), started(splash));

        ((CheckBox) splash.findViewById(R.id.permission)).setChecked(true);
        // Ticking the box and pressing start after the timer already opened home must start
        // nothing more.
        splash.findViewById(R.id.start_app).performClick();
        assertNull(started(splash));
    }
}
