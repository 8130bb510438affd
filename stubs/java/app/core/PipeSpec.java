// Stand-in for a Google Mobile Ads internal type (not rebuilt): a parcelable file-descriptor spec.
package app.core;

import android.os.ParcelFileDescriptor;

public class PipeSpec {
    public PipeSpec(ParcelFileDescriptor descriptor, boolean firstFlag, boolean secondFlag, long value, boolean thirdFlag) {
    }
}
