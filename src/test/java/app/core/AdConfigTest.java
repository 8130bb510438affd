/*
 * Robolectric tests for the ad settings. They check that init reads the stored network back into
 * every Facebook flag, and that showAd's toast appears only once the main looper runs. They also
 * check that a second Facebook ad bound into SaveProgressOverlay replaces the first, and that
 * AppSettingsFacade.reset clears its component.
 */
package app.core;

import android.app.Activity;
import android.app.Application;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void storedNetworkSetsEveryScreensFlagOnInit() {
        Application app = RuntimeEnvironment.getApplication();
        AdConfig.init(app);
        assertFalse(AdConfig.useFacebook);

        // setNetwork stores the choice; the static fields are then reset by hand, so the following
        // init must read the network back from storage to set the flags.
        AdConfig.setNetwork(app, AdConfig.NETWORK_FACEBOOK);
        AdConfig.network = null;
        AdConfig.useFacebook = false;
        AdConfig.init(app);
        assertTrue(AdConfig.useFacebook && AdConfig.useFacebookNative && AdConfig.useFacebookAds
                && AdConfig.facebookAdsEnabled && AdConfig.facebookBannerEnabled);

        // Switching back to Google and running init again must clear all five flags, not just
        // useFacebook.
        AdConfig.setNetwork(app, AdConfig.NETWORK_GOOGLE);
        AdConfig.init(app);
        assertFalse(AdConfig.useFacebook || AdConfig.useFacebookNative || AdConfig.useFacebookAds
                || AdConfig.facebookAdsEnabled || AdConfig.facebookBannerEnabled);
    }

    @Test
    public void showAdShowsTheInterstitialOnceItHasLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No toast yet right after the call: the showing happens in work posted to the main
        // looper, which runs only when the looper is idled.
        AdConfig.showAd(activity);
        assertNull(ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        assertEquals("Stand-in interstitial ad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondFacebookAdReplacesTheFirstInTheHolder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The holder is built bare and given just an activity and a NativeAdLayout by hand.
        SaveProgressOverlay holder = new SaveProgressOverlay();
        holder.activity = activity;
        holder.nativeAdLayout = new NativeAdLayout(activity);
        holder.bindFacebookAd(new NativeAd(activity, "first"));
        holder.bindFacebookAd(new NativeAd(activity, "second"));
        // After two binds the layout holds one child, and that child is the view kept in
        // nativeAdRoot, so the second bind replaced the first ad's view.
        assertEquals(1, holder.nativeAdLayout.getChildCount());
        assertSame(holder.nativeAdRoot, holder.nativeAdLayout.getChildAt(0));
    }

    @Test
    public void settingsResetClearsTheComponentAndReturns() {
        // A one-element array lets the anonymous class record the call, since a captured local
        // must be effectively final.
        boolean[] cleared = {false};
        new AppSettingsFacade(new AppComponent() {
            @Override
            public void clear() {
                cleared[0] = true;
            }
        }).reset();
        assertTrue(cleared[0]);
    }
}
