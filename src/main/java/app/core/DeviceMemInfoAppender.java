/*
 * Consumer that nests the memory info bundle under device and android_mem_info in the bundle it
 * receives. Storing the device bundle back keeps the nesting when that bundle was newly created.
 */
package app.core;

import android.os.Bundle;

public final class DeviceMemInfoAppender implements ResultConsumer {
    public final Bundle memInfo;

    public DeviceMemInfoAppender(Bundle bundle) {
        this.memInfo = bundle;
    }

    @Override
    public final void accept(Object obj) {
        Bundle bundle = (Bundle) obj;
        Bundle deviceBundle = AdUtils.getOrCreateBundle(bundle, "device");
        deviceBundle.putBundle("android_mem_info", this.memInfo);
        bundle.putBundle("device", deviceBundle);
    }
}
