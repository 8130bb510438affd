/*
 * Ad listener that only logs the numeric error code when an ad fails to load; every other callback
 * keeps the AdListener defaults.
 */
package app.core;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import com.pririrex.musicv.mbitslidesh.rhythm.Video_edit_Activity;

public class NativeBannerListener extends AdListener {
    public NativeBannerListener(Video_edit_Activity video_edit_Activity) {
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.i(">>>>yyy", "native banner errorCode--" + i);
    }
}
