// Device stand-in (not part of the app): a phone's video encoder takes the frames swapped onto its input
// surface, one output buffer a swap. Robolectric's codec has no input surface and gives nothing for them, so
// here a swap on an EGL window surface queues one frame (a buffer of zeros; GL draws nothing) into the encoder
// whose input surface was made last.
package device;

import android.media.MediaCodec;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.shadows.ShadowMediaCodec;

@Implements(MediaCodec.class)
public class SurfaceEncoder extends ShadowMediaCodec {
    private static volatile MediaCodec surfaceInput;
    @RealObject private MediaCodec real;

    @Implementation
    protected Surface createInputSurface() {
        surfaceInput = real;
        return null;
    }

    @Implements(EGL14.class)
    public static class Swap extends ShadowEGL14 {
        @Implementation
        protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
            MediaCodec codec = surfaceInput;
            int index = codec == null ? -1 : codec.dequeueInputBuffer(0);
            if (index >= 0) {
                codec.queueInputBuffer(index, 0, codec.getInputBuffer(index).capacity(), System.nanoTime() / 1000, 0);
            }
            return true;
        }
    }
}
