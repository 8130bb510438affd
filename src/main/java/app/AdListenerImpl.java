package app;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Hides the ad placeholder when the native ad fails to load.
 */
public class AdListenerImpl extends AdListener {
    public final Context context;
    public final FrameLayout placeholder;

    public AdListenerImpl(Context context, FrameLayout placeholder) {
        this.context = context;
        this.placeholder = placeholder;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.i("gg--", "onAdFailedToLoad--" + errorCode);
        placeholder.setVisibility(View.GONE);
    }
}
