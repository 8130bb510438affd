// Stand-in for a Google Mobile Ads internal type (not rebuilt): a device-info signal.
package app.core;

public class DeviceInfoSnapshot {
    public DeviceInfoSnapshot(boolean instantApp, boolean contextFlag, String version, boolean platformSupported, int targetSdkVersion, int remoteVersion, int localVersion) {
    }
}
