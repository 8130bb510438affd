/*
 * Collects a one-off DeviceInfoSnapshot from the source's context: instant-app flag, a context
 * check, the version string, platform support, target SDK level, and the remote and local versions
 * of the ads dynamite module. It runs synchronously on whichever thread calls call().
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.concurrent.Callable;

public final class DeviceInfoCallable implements Callable {
    public final DeviceInfoSource source;

    public DeviceInfoCallable(DeviceInfoSource source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        Context context = this.source.context;
        boolean instantApp = AppPackageInfo.of(context).isInstantApp();
        boolean contextFlag = AdsUtils.checkContext(context);
        String version = this.source.versionInfo.version;
        boolean platformSupported = PlatformInfo.isSupported();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A null ApplicationInfo is reported as target SDK 0.
        int targetSdkVersion = applicationInfo == null ? 0 : applicationInfo.targetSdkVersion;
        return new DeviceInfoSnapshot(instantApp, contextFlag, version, platformSupported, targetSdkVersion, DynamiteModule.getRemoteVersion(context, "com.google.android.gms.ads.dynamite"), DynamiteModule.getLocalVersion(context, "com.google.android.gms.ads.dynamite"));
    }
}
