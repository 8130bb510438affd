package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The checks and calls the screens make before they request an ad.
 */
public class AdNetworkChecker {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean canShowAds(Context context) {
        return isNetworkAvailable(context);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        MobileAds.initialize(context, listener);
    }

    public static <T> T checkNotNull(T reference) {
        return checkNotNull(reference, null);
    }

    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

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

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void trackEvent(String category, String action, String label) {
        Log.i("trackEvent", category + " / " + action + " / " + label);
    }
}
