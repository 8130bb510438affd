/*
 * Creates an EGL window surface on outputSurface from the display and config of an existing
 * EglCore, so that core must not have been released. A null result throws with the EGL error code.
 * releaseSurface is only stored here.
 */
package app.core;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface on an output Surface, such as a video encoder's input surface.
 */
public class EglWindowSurface {
    public EglCore eglCore;
    public EGLSurface surface = EGL14.EGL_NO_SURFACE;
    public Surface outputSurface;
    public boolean releaseSurface;

    public EglWindowSurface(EglCore eglCore, Surface outputSurface, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.outputSurface = outputSurface;
        this.releaseSurface = releaseSurface;
        // Holds only the EGL_NONE terminator, so default window attributes apply.
        int[] surfaceAttribs = {EGL14.EGL_NONE};
        surface = EGL14.eglCreateWindowSurface(eglCore.display, eglCore.config, outputSurface, surfaceAttribs, 0);
        if (surface == null) {
            throw new RuntimeException("eglCreateWindowSurface failed: " + EGL14.eglGetError());
        }
    }
}
