/*
 * Adds a second per-particle attribute to the base particle buffers, holding a random 4×4 atlas
 * cell that MgSnowProgram reads as a_Location to pick a snowflake picture.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.One;

import app.core.ParticleProgram;
import app.core.ParticleSystem;
import app.core.VertexArray;
import app.core.Point3;
import app.core.Vector3;

import java.util.Random;

/**
 * 粒子系统
 */
public class MgSnowSystem extends ParticleSystem {

    public static final int LOCATION_COMPONENT_COUNT = 2;
    /**
     * Byte stride of one location entry: 2 floats × 4 bytes = 8.
     */
    public static final int STRIDE = (LOCATION_COMPONENT_COUNT) * 4;

    public final float[] mLocationValue;
    public final VertexArray mLocationArray;

    public final Random mRandom = new Random();

    public int nextParticle;

    public MgSnowSystem(int maxParticleCount) {
        super(maxParticleCount);
        mLocationValue = new float[maxParticleCount * LOCATION_COMPONENT_COUNT];
        mLocationArray = new VertexArray(mLocationValue);
    }


    @Override
    public void addParticle(Point3 position, int color, Vector3 direction,
                            float particleStartTime, float pointSize) {

        super.addParticle(position, color, direction, particleStartTime, pointSize);

        // The offset is taken before the increment, and slots are reused as a ring: with a maximum
        // of 3, the fourth particle overwrites slot 0.
        final int locationOffset = nextParticle * 2;
        nextParticle++;
        if (nextParticle == maxParticleCount) {
            nextParticle = 0;
        }

        // nextInt(4) yields 0 to 3, matching the divide by 4 in the snow fragment shader.
        mLocationValue[locationOffset] = mRandom.nextInt(4);
        mLocationValue[locationOffset + 1] = mRandom.nextInt(4);
        mLocationArray.updateBuffer(mLocationValue, locationOffset, LOCATION_COMPONENT_COUNT);
    }

    @Override
    public void bindData(ParticleProgram program) {

        super.bindData(program);

        // The cast fails for any program other than MgSnowProgram.
        mLocationArray.setVertexAttribPointer(0,
                ((MgSnowProgram) program).getLocation(), LOCATION_COMPONENT_COUNT, STRIDE);
    }


    @Override
    public void unBindData(ParticleProgram program) {
        super.unBindData(program);
        mLocationArray.disableVertexAttribArray(((MgSnowProgram) program).getLocation());
    }
}
