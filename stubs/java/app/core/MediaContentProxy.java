// Stand-in for a Google Mobile Ads internal type (not rebuilt): the media content proxy.
package app.core;

import android.os.IBinder;

public class MediaContentProxy extends BinderProxy implements MediaContent {
    public MediaContentProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.IMediaContent");
    }
}
