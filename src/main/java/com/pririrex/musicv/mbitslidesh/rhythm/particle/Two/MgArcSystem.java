/*
 * Extends the base particle store with one texture cell per particle, held as two floats of random
 * grid coordinates. The cells sit in a ring buffer parallel to the base data and are bound as the
 * a_Location attribute of an MgArcProgram.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Two;

import app.core.ParticleProgram;
import app.core.ParticleSystem;
import app.core.VertexArray;
import app.core.Point3;
import app.core.Vector3;

import java.util.Random;

public class MgArcSystem extends ParticleSystem {
    public static final int LOCATION_COMPONENT_COUNT = 2;

    /**
     * Bytes per cell entry: two floats of four bytes each.
     */
    public static final int STRIDE = 8;

    public int nextParticle;
    public final float[] mLocationValue;
    public final VertexArray mLocationArray;
    public final Random mRandom = new Random();

    public MgArcSystem(int maxParticle) {
        super(maxParticle);
        mLocationValue = new float[maxParticle * LOCATION_COMPONENT_COUNT];
        mLocationArray = new VertexArray(mLocationValue);
    }

    @Override
    public void addParticle(Point3 position, int color,
                            Vector3 direction, float particleStartTime, float pointSize) {
        super.addParticle(position, color, direction, particleStartTime, pointSize);
        // Offsets come from the slot before it advances. With 50 slots, slot 49 writes floats 98
        // and 99, and the next particle returns to slot 0.
        final int xOffset = nextParticle * LOCATION_COMPONENT_COUNT;
        final int yOffset = xOffset + 1;

        nextParticle++;
        if (nextParticle == maxParticleCount) {
            nextParticle = 0;
        }

        // Values 0 to 3 match the shader's division by 4, picking one of 16 cells.
        mLocationValue[xOffset] = mRandom.nextInt(4);
        mLocationValue[yOffset] = mRandom.nextInt(4);
        // 数据有修改就需要同步更换
        mLocationArray.updateBuffer(mLocationValue, xOffset, LOCATION_COMPONENT_COUNT);
    }

    @Override
    public void bindData(ParticleProgram program) {
        super.bindData(program);
        // The cast requires the program to be an MgArcProgram.
        mLocationArray.setVertexAttribPointer(0,
                ((MgArcProgram) program).getLocation(), LOCATION_COMPONENT_COUNT, STRIDE);
    }

    @Override
    public void unBindData(ParticleProgram program) {
        super.unBindData(program);
        mLocationArray.disableVertexAttribArray(((MgArcProgram) program).getLocation());
    }
}
