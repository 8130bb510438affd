/*
 * Static helpers with no shared state, used before ads are requested and when presets are built. A
 * connectivity test gates ad display, initialize hands straight to the Mobile Ads SDK, the check
 * methods throw on null or empty arguments, and two factories turn the name strings of preset
 * entries into particle filters and canvas drawers, returning null for names they do not know.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.pririrex.musicv.mbitslidesh.rhythm.particle.Five.ParticleRain;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.Four.ParticleLT;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.One.GPUImageSnowSystemFilter;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.Seven.ParticleBottomWL;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.Six.ParticleShrinkCenter;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.Three.ParticleDivergenceCircle;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.Two.ParticleArc;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.bean.MgParticleData;

/**
 * The checks and calls the screens make before they request an ad.
 */
public class AdNetworkChecker {

    /**
     * True only when an active network exists and reports connected; with no active network the
     * info is null and the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Ad display depends on connectivity alone here; no AdConfig flag is consulted.
     */
    public static boolean canShowAds(Context context) {
        return isNetworkAvailable(context);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener, for example an AdInitListener, receives the SDK's InitializationStatus
        // when setup finishes.
        MobileAds.initialize(context, listener);
    }

    /**
     * Delegates with a null message, so a null reference throws a NullPointerException whose
     * message is the text "null" from String.valueOf.
     */
    public static <T> T checkNotNull(T reference) {
        return checkNotNull(reference, null);
    }

    /**
     * Rejects both null and "" with IllegalArgumentException; a string of spaces has length above
     * zero and passes.
     */
    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /**
     * Runs the check but drops the returned string, so callers use it only for the exception.
     */
    public static void validate(String value) {
        checkNotEmpty(value);
    }

    public static void check(Object component) {
    }

    public static void warn(String message) {
        Log.w("Ads", message);
    }

    public static void logError(String message) {
        Log.e("Ads", message);
    }

    // Safe-parcel reading and writing of the SDK's parcelables (not rebuilt): the headers span
    // nothing, so readers stop at once and writers add no fields.
    public static int readHeader(android.os.Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int beginHeader(android.os.Parcel parcel) {
        return readHeader(parcel);
    }

    public static int beginObject(android.os.Parcel parcel) {
        return parcel.dataPosition();
    }

    public static void finishHeader(android.os.Parcel parcel, int end) {
    }

    public static void finishObject(android.os.Parcel parcel, int end) {
    }

    public static void skipUnknownField(android.os.Parcel parcel, int header) {
    }

    public static void skipField(android.os.Parcel parcel, int header) {
    }

    public static android.os.Bundle readBundle(android.os.Parcel parcel, int header) {
        return null;
    }

    public static String readString(android.os.Parcel parcel, int header) {
        return null;
    }

    public static boolean readBoolean(android.os.Parcel parcel, int header) {
        return false;
    }

    public static long readLong(android.os.Parcel parcel, int header) {
        return 0L;
    }

    public static <T> T readParcelable(android.os.Parcel parcel, int header, android.os.Parcelable.Creator<T> creator) {
        return null;
    }

    public static void writeInt(android.os.Parcel parcel, int field, int value) {
    }

    public static void writeString(android.os.Parcel parcel, int field, String value, boolean writeNull) {
    }

    /**
     * String.valueOf runs only when the reference is null, so a passing check never converts the
     * message.
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void trackEvent(String category, String action, String label) {
        // Events are only written to the log, joined as category / action / label; a null part
        // prints as "null".
        Log.i("trackEvent", category + " / " + action + " / " + label);
    }


    /**
     * The particle filter a preset entry names, with the entry's picture (an asset) as its texture;
     * null for an unknown name.
     */
    public static ParticleFilter createParticle(Context context, MgParticleData data) {
        // A null entry or one with no particle name yields null before any asset is loaded.
        if (data == null || data.getParticle() == null) {
            return null;
        }
        // The texture is optional: an entry without a picture name passes a null bitmap to the
        // filter constructor.
        Bitmap bitmap = data.getBitmap() == null ? null
                : BitmapLoader.loadFromAssets(context.getResources(), data.getBitmap());
        ParticleFilter particle;
        // String switch matching is exact and case-sensitive: "snow" builds
        // GPUImageSnowSystemFilter, but "Snow" falls to default.
        switch (data.getParticle()) {
            case "snow":
                particle = new GPUImageSnowSystemFilter(context, bitmap);
                break;
            case "arc":
                particle = new ParticleArc(context, bitmap);
                break;
            case "divergence":
                particle = new ParticleDivergenceCircle(context, bitmap);
                break;
            case "lt":
                particle = new ParticleLT(context, bitmap);
                break;
            case "rain":
                particle = new ParticleRain(context, bitmap);
                break;
            case "shrink":
                particle = new ParticleShrinkCenter(context, bitmap);
                break;
            case "bottom_wl":
                particle = new ParticleBottomWL(context, bitmap);
                break;
            default:
                // An unknown name returns null here, after the bitmap has already been decoded
                // from assets.
                return null;
        }
        particle.setParticleData(data);
        return particle;
    }

    /**
     * The canvas layer a preset's drawer name stands for; null for an unknown name.
     */
    public static Drawer createDrawer(String name) {
        // Guards the switch, which would throw a NullPointerException on a null String.
        if (name == null) {
            return null;
        }
        // Each call builds a new drawer, so two presets naming "heart" get separate HeartEffect
        // instances.
        switch (name) {
            case "dolphin":
                return new ParticleDrawer();
            case "lamp":
                return new ParticleRenderer();
            case "elephant":
                return new ParticleAnimationDrawer();
            case "party":
                return new ParticleEffectRenderer();
            case "heart":
                return new HeartEffect();
            case "car":
                return new CarAnimationRenderer();
            case "music":
                return new ProgressRingDrawer();
            case "watermark":
                return new BitmapSpinLayer();
            default:
                return null;
        }
    }
}
