/*
 * Builds a NetworkInfoSnapshot from the telephony and connectivity services of the source's
 * context. Telephony fields are always read. Connectivity fields need ACCESS_NETWORK_STATE, and
 * sentinels mark what could not be read: connection type is -2 without the permission and -1 with
 * no active network, and network state is -1 in both cases.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.concurrent.Callable;

public final class NetworkInfoCallable implements Callable {
    public final NetworkInfoSource source;

    public NetworkInfoCallable(NetworkInfoSource source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        Context context = this.source.context;
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = telephonyManager.getNetworkOperator();
        int networkType;
        // On platforms that CommonUtils.isModernPlatform accepts, a config flag can hide the real
        // type by reporting NETWORK_TYPE_UNKNOWN; other platforms always report the real type.
        if (CommonUtils.isModernPlatform()) {
            boolean hideNetworkType = AdsProvider.instance.configReader.get(ConfigKeys.HIDE_NETWORK_TYPE);
            if (hideNetworkType) {
                networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
            } else {
                networkType = telephonyManager.getNetworkType();
            }
        } else {
            networkType = telephonyManager.getNetworkType();
        }
        int phoneType = telephonyManager.getPhoneType();
        boolean canReadNetworkState = AdsUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE");
        int connectionType = -1;
        boolean activeNetworkMetered;
        int networkState;
        if (canReadNetworkState) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                connectionType = activeNetworkInfo.getType();
                // Stores the ordinal of NetworkInfo.DetailedState, so the number depends on that
                // enum's declaration order.
                networkState = activeNetworkInfo.getDetailedState().ordinal();
            } else {
                networkState = -1;
            }
            // Read even when there is no active network.
            activeNetworkMetered = connectivityManager.isActiveNetworkMetered();
        } else {
            connectionType = -2;
            activeNetworkMetered = false;
            networkState = -1;
        }
        return new NetworkInfoSnapshot(networkOperator, connectionType, networkType, phoneType, activeNetworkMetered, networkState);
    }
}
