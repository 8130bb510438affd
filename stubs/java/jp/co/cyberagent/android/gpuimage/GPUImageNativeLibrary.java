// Stand-in for GPUImage's GPUImageNativeLibrary: the served gpuimage has no
// initGpuNativeLibrary(Context) and loads a native library; here it only records the call.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;

public class GPUImageNativeLibrary {
    public static boolean initialized;

    public static void initGpuNativeLibrary(Context context) {
        initialized = true;
    }
}
