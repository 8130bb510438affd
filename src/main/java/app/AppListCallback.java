/*
 * Retrofit callback for the promoted-apps request. A successful answer whose body has an apps list
 * appends those entries to the static MainActivity.nativeAds, and every answer or failure is
 * logged.
 */
package app;

import android.util.Log;

import com.pririrex.musicv.mbitslidesh.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A good answer fills MainActivity.nativeAds with the promoted apps; a failed one leaves the list
 * empty.
 */
public class AppListCallback implements Callback<AppList> {
    public final MainActivity activity;

    public AppListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AppList> call, Response<AppList> response) {
        AppList body = response.body();
        // Error responses have no body, and JSON without "apps" leaves the list null; both are
        // skipped, so addAll is never handed null.
        if (response.isSuccessful() && body != null && body.apps != null) {
            // Appends rather than replaces, so a second successful answer adds the same entries
            // again.
            MainActivity.nativeAds.addAll(body.apps);
        }
        Log.e("llll.....", "....AppList.....loaded: " + MainActivity.nativeAds.size());
    }

    @Override
    public void onFailure(Call<AppList> call, Throwable t) {
        Log.e("llll.....", "....AppList.....failed: " + t);
    }
}
