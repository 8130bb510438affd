/*
 * Puts the host context's package name into the bundle under rewarded_sku_package; accept casts
 * its argument, so it must be a Bundle.
 */
package app.core;

import android.os.Bundle;

public final class RewardedSkuBundleWriter implements ResultConsumer {

    public final TokenSource host;

    @Override
    public final void accept(Object bundle) {
        ((Bundle) bundle).putString("rewarded_sku_package", this.host.context.getPackageName());
    }

    public RewardedSkuBundleWriter(TokenSource host) {
        this.host = host;
    }
}
