/*
 * Returns an already completed future. It holds a RewardedSkuBundleWriter built from this source
 * when the key is non-null, and null otherwise.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

public final class TokenSource implements WriterProvider<ResultConsumer<Bundle>> {

	public final Context context;
	public final String key;

	public TokenSource(Context context, String key) {
		this.context = context;
		this.key = key;
	}

	@Override
	public final ResultFuture<ResultConsumer<Bundle>> provide() {
		return Preconditions.immediateFuture(this.key != null ? new RewardedSkuBundleWriter(this) : null);
	}
}
