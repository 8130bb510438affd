/*
 * Extends the base particle buffers with a per-particle atlas cell: a pair of floats picked at
 * random as each particle is added and fed to the program's a_Location attribute. nextParticle
 * walks the slots in a ring, wrapping to 0 at maxParticleCount, so once the buffer is full the
 * oldest cell is overwritten. bindData and unBindData expect an MgDivergenceProgram and enable or
 * disable that attribute around a draw.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Three;

import app.core.ParticleProgram;
import app.core.ParticleSystem;
import app.core.VertexArray;
import app.core.Point3;
import app.core.Vector3;

import java.util.Random;

public class MgDivergenceSystem extends ParticleSystem{
    public static final int LOCATION_COMPONENT_COUNT = 2;
    /**
     * 8 equals two 4-byte floats, the size of one location entry.
     */
    public static final int STRIDE = 8;
    public final Random mRandom = new Random();

    public final float[] mLocationValue;
    public final VertexArray mLocationArray;

    public int nextParticle;

    public MgDivergenceSystem(int maxParticleCount) {
        super(maxParticleCount);

        mLocationValue = new float[maxParticleCount
                * LOCATION_COMPONENT_COUNT];
        mLocationArray = new VertexArray(mLocationValue);
    }

    @Override
    public void addParticle(Point3 position, int color,
                            Vector3 direction, float particleStartTime, float size) {
        super.addParticle(position, color, direction, particleStartTime, size);
        final int currentParticle = nextParticle ;
        nextParticle ++;
        // Offset in floats: slot 3 writes elements 6 and 7.
        final int offset = currentParticle * 2;
        if(nextParticle == maxParticleCount) nextParticle= 0;
        // random cell of the texture atlas
        mLocationValue[offset] =  (mRandom.nextInt(4));
        mLocationValue[offset + 1] = mRandom.nextInt(4);
        // Only this slot's two floats are pushed to the buffer.
        mLocationArray.updateBuffer(mLocationValue, offset, LOCATION_COMPONENT_COUNT);
    }

    @Override
    public void bindData(ParticleProgram program) {
        super.bindData(program);
        // Throws ClassCastException for any other program type.
        MgDivergenceProgram mgDivergenceProgram = (MgDivergenceProgram)program;
        int dataOffset = 0;
        mLocationArray.setVertexAttribPointer(dataOffset, mgDivergenceProgram.getLocation(),
                LOCATION_COMPONENT_COUNT, STRIDE);
    }

    @Override
    public void unBindData(ParticleProgram program) {
        super.unBindData(program);
        MgDivergenceProgram mgDivergenceProgram = (MgDivergenceProgram)program;
        mLocationArray.disableVertexAttribArray(mgDivergenceProgram.getLocation());
    }

    public void addParticle(Point3 position, int color,
                            Vector3 direction, float particleStartTime, float size,int maxCols, int maxRows) {
        super.addParticle(position, color, direction, particleStartTime, size);
        final int currentParticle = nextParticle ;
        nextParticle ++;
        final int offset = currentParticle * 2;
        if(nextParticle == maxParticleCount) nextParticle= 0;
        // Random.nextInt rejects a bound below 1, so an empty grid size becomes a one-cell grid,
        // which always gives cell 0.
        if(maxCols <=0){
            maxCols = 1;
        }
        if(maxRows <=0){
            maxRows = 1;
        }

        mLocationValue[offset] =  (mRandom.nextInt(maxCols));
        mLocationValue[offset + 1] = mRandom.nextInt(maxRows);

        mLocationArray.updateBuffer(mLocationValue, offset, LOCATION_COMPONENT_COUNT);
    }
}
