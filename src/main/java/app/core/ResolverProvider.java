/*
 * Supplies a future resolver result by passing a ResolverSupplier built around this provider to
 * the data source's resolve method. The static helper asks the package manager which activity
 * would handle a VIEW intent for a URL.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public final class ResolverProvider implements WriterProvider<ResolverResult> {
    public final AppContext dataSource;
    public final Context context;
    @Override
    public final ResultFuture<ResolverResult> provide() {
        AppContext source = this.dataSource;
        ResolverSupplier supplier = new ResolverSupplier(this);
        // The cast requires the data source to be a ResourceSourceImpl, and any other AppContext
        // throws ClassCastException.
        return ((ResourceSourceImpl) source).resolve(supplier);
    }

    public ResolverProvider(AppContext dataSource, Context context) {
        this.dataSource = dataSource;
        this.context = context;
    }


    public static ResolveInfo resolveViewIntent(PackageManager packageManager, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Returns null when no activity in the default category matches.
        return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }
}
