// Stand-in for a Google Mobile Ads internal type (not rebuilt): the HTTP assets cache service interface.
package app.core;

import android.os.IInterface;

public interface HttpAssetsCacheService extends IInterface {
}
