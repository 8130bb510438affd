/*
 * A GLSurfaceView that acts as a RhythmView and owns one RhythmRender built with itself. The
 * bitmap and filter-chain setters pass straight through to that renderer. The started flag is set
 * by start() and read by isStarted(); no code here clears it.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.core;

import app.core.FilterChain;
import app.core.RhythmRender;
import app.core.RhythmView;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class MgMusicWave_SurfaceView extends GLSurfaceView implements RhythmView {

    public boolean started = false;

    public MgMusicWave_SurfaceView(Context context) {
        super(context);
    }

    public MgMusicWave_SurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    /**
     * Field initializers run after the GLSurfaceView constructor returns, so the renderer receives
     * an already constructed base view.
     */
    public RhythmRender rhythmRender = new RhythmRender(this);

    public RhythmRender getRhythmRender() {
        return rhythmRender;
    }

    public void setBaseBitmap(Bitmap bitmap) {
        if (rhythmRender != null) {
            // Always passes true as the renderer's second argument; setFilterChain instead lets
            // the caller choose restart.
            rhythmRender.setBaseBitmap(bitmap, true);
        }
    }

    public void setFilterChain(FilterChain filterChain, boolean restart) {
        if (rhythmRender != null) {
            rhythmRender.setFilterChain(filterChain, restart);
        }
    }
}
