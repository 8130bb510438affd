/*
 * Covers the exit screen and its tie to the app-open ad. BackActivity hides its promoted-apps
 * block while MainActivity.nativeAds is empty. Its "no" button only closes the screen, while "yes"
 * also sets AdConfig.exitRequested. AppOpenManager observes a lifecycle and leaves
 * AdConfig.skipAppOpenAd false across a resume and pause until that flag is set, after which the
 * same cycle sets it.
 */
package com.pririrex.musicv.mbitslidesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.core.AdConfig;

import com.pririrex.musicv.mbitslidesh.application.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    /**
     * These fields are static and outlive each test in the same JVM, so they are reset to keep
     * ll_more hidden and the exit flag off at the start of every test.
     */
    @Before
    public void noPromotedApps() {
        MainActivity.nativeAds.clear();
        AdConfig.exitRequested = false;
    }

    @Test
    public void exitScreen_noClosesItYesClosesTheApp() {
        BackActivity exit = Robolectric.buildActivity(BackActivity.class).setup().get();
        assertEquals(View.GONE, exit.findViewById(R.id.ll_more).getVisibility());
        exit.findViewById(R.id.btn_no).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(AdConfig.exitRequested);

        exit = Robolectric.buildActivity(BackActivity.class).setup().get();
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(exit.isFinishing());
        assertTrue(AdConfig.exitRequested);
    }

    @Test
    public void appOpenAd_isSkippedAfterAConfirmedExitOnly() {
        // The owner lambda must return the registry that is built from it, so the one-slot array
        // breaks the cycle: the owner reads slot 0, which the next line fills.
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> registry[0];
        LifecycleRegistry lifecycle = registry[0] = new LifecycleRegistry(owner);
        lifecycle.addObserver(new AppOpenManager(Application.instance));
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        assertFalse(AdConfig.skipAppOpenAd);

        AdConfig.exitRequested = true;
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        assertTrue(AdConfig.skipAppOpenAd);
    }
}
