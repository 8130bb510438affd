package app.core;

import android.content.Context;
import android.graphics.Canvas;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A layer drawn on each frame's canvas; amplitude is the current sound level and waveData its recent
 * samples.
 */
public interface Drawer {
    void draw(Canvas canvas, float amplitude, Context context, CopyOnWriteArrayList<Float> waveData);
}
