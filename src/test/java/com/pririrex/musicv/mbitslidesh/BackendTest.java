/*
 * Runs MainActivity against a server object that is created before each test and stopped after it,
 * so the activity's calls for promoted apps and the song list get either answers or failures.
 * waitFor sleeps on the test thread and drains the Robolectric main looper, because the answers
 * arrive in real time but their effects run only when that looper is advanced. The tests check
 * that three promoted apps reach MainActivity.nativeAds and the exit screen's grid, and that a
 * stopped server leaves the list empty and the grid hidden. They also check that the raw song JSON
 * is kept in MainActivity.sharedText, that AppListCallback fills the list only on a good answer,
 * and that ServerAddress rewrites the fixed base URL from a system property.
 */
package com.pririrex.musicv.mbitslidesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppList;
import app.AppListCallback;
import app.core.ServerAddress;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        // sharedText is static and becomes non-null when the song list arrives, so it is cleared
        // first; otherwise a value left by an earlier test would satisfy the song-list wait at
        // once.
        MainActivity.sharedText = null;
        server = new ServerStandIn();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Polls at most 200 times 25 ms, about five seconds, and returns quietly on timeout, so the
     * assertion that follows is what reports a failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void promotedApps_fillTheExitScreensGrid() throws Exception {
        MainActivity home = home();
        waitFor(() -> MainActivity.nativeAds.size() == 3);
        home.onBackPressed();
        Intent back = shadowOf(home).getNextStartedActivity();
        BackActivity exit = Robolectric.buildActivity(BackActivity.class, back).setup().get();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.ll_more).getVisibility());
        RecyclerView grid = exit.findViewById(R.id.recycler_view);
        // With no window attached, the grid lays out nothing on its own; measuring and laying it
        // out by hand binds the child views that getChildAt reads.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(3, grid.getAdapter().getItemCount());
        View first = grid.getChildAt(0);
        assertEquals("Photo Frames (stand-in)", ((TextView) first.findViewById(R.id.app_name)).getText().toString());
        first.performClick();
        assertEquals("market://details?id=org.example.photoframes",
                shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void serverStopped_leavesNoPromotedAppsAndHidesTheGrid() throws Exception {
        // Stopping the server before the activity starts makes its requests fail. A fixed
        // half-second sleep is used instead of waitFor because no state change marks that the
        // failures have been handled.
        server.stop();
        home();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertTrue(MainActivity.nativeAds.isEmpty());
        BackActivity exit = Robolectric.buildActivity(BackActivity.class).setup().get();
        assertEquals(View.GONE, exit.findViewById(R.id.ll_more).getVisibility());
    }

    @Test
    public void songList_isKeptForTheOnlineTab() throws Exception {
        home();
        waitFor(() -> MainActivity.sharedText != null);
        JSONArray songs = new JSONObject(MainActivity.sharedText).getJSONArray("Data");
        assertEquals(5, songs.length());
        assertEquals("Morning Tone", songs.getJSONObject(0).getString("Title"));
    }

    @Test
    public void appListCallback_fillsTheListOnAGoodAnswerOnly() throws Exception {
        MainActivity home = home();
        waitFor(() -> MainActivity.nativeAds.size() == 3);
        assertEquals("org.example.collage", MainActivity.nativeAds.get(1).packageName);

        MainActivity.nativeAds.clear();
        // Neither a reply for group "zz" nor, once the server is stopped, a failed call for group
        // "ac" may add anything to the cleared list.
        answer(home, "zz");
        assertTrue(MainActivity.nativeAds.isEmpty());
        server.stop();
        answer(home, "ac");
        assertTrue(MainActivity.nativeAds.isEmpty());
    }

    /**
     * Wraps a real AppListCallback so the test can tell when either outcome has been delivered.
     * The latch counts down only after the callback returns, so the list is already updated when
     * waitFor sees zero.
     */
    private static void answer(MainActivity home, String group) throws InterruptedException {
        AppListCallback callback = new AppListCallback(home);
        CountDownLatch done = new CountDownLatch(1);
        home.appService.getAppList(group).enqueue(new Callback<AppList>() {
            @Override
            public void onResponse(Call<AppList> call, Response<AppList> response) {
                callback.onResponse(call, response);
                done.countDown();
            }

            @Override
            public void onFailure(Call<AppList> call, Throwable t) {
                callback.onFailure(call, t);
                done.countDown();
            }
        });
        waitFor(() -> done.getCount() == 0);
        // Fails here if neither callback arrived within waitFor's limit, rather than passing on an
        // empty list that was never touched.
        assertEquals(0, done.getCount());
    }

    @Test
    public void serverSetting_pointsTheFixedAddressHereAndKeepsItWhenUnset() {
        // The property holds the address to use; resolve keeps the path of the fixed URL and swaps
        // in that address, so the base URL becomes the address plus "/" and a URL ending in
        // "/audiostatus" keeps that path.
        String here = System.getProperty(ServerAddress.PROPERTY);
        assertEquals(here + "/", ServerAddress.resolve(SplashActivity.baseUrl));
        assertEquals(here + "/audiostatus", ServerAddress.resolve("http://203.0.113.10:3030/audiostatus"));
        // With the property cleared, resolve must return the URL unchanged; finally puts the
        // property back so later tests still reach the server.
        System.clearProperty(ServerAddress.PROPERTY);
        try {
            assertEquals(SplashActivity.baseUrl, ServerAddress.resolve(SplashActivity.baseUrl));
        } finally {
            System.setProperty(ServerAddress.PROPERTY, here);
        }
    }
}
