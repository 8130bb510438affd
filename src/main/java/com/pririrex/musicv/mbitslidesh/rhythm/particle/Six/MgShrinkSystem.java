/*
 * Keeps a second buffer beside the parent's interleaved particle buffer, holding one
 * integer-valued texture cell per particle, and moves every particle on the CPU each frame.
 * addParticle writes the parent's vertex data, fills the next ring slot of the cell buffer and
 * uploads only those two floats. bindData and unBindData switch that attribute on and off together
 * with the parent's. updateLocation steps each particle along its direction, lowers its time
 * value, and zeroes that value once the particle has crossed the origin.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Six;

import app.core.ParticleProgram;
import app.core.ParticleSystem;
import app.core.VertexArray;
import app.core.Point3;
import app.core.Vector3;

import java.util.Random;

public class MgShrinkSystem extends ParticleSystem {
    /**
     * Two floats per particle, at index nextParticle * 2.
     */
    public final float[] mLocationValue;
    public final VertexArray mLocationArray;

    /**
     * Matches two 4-byte floats packed back to back per particle.
     */
    public static final int STRIDE = 8;

    // 每个location有2个分量 
    public static final int LOCATION_COMPONENT_COUNT = 2;
    // 用于产生snow location随机数
    public final Random mRandom = new Random();

    /**
     * Ring index of the next slot to write; it wraps to 0 at maxParticleCount, so the oldest
     * particle is overwritten first.
     */
    public int nextParticle;

    public MgShrinkSystem(int maxParticleCount) {
        super(maxParticleCount);
        mLocationValue = new float[maxParticleCount
                * LOCATION_COMPONENT_COUNT];

        mLocationArray = new VertexArray(mLocationValue);
    }

    public void addParticle(Point3 position, int color, Vector3 direction,
                            float particleStartTime, float pointSize, int width, int height) {

        super.addParticle(position, color, direction, particleStartTime, pointSize);

        // The index is taken before the increment, so this call writes the slot that nextParticle
        // pointed to on entry.
        final int currentLocation = nextParticle * LOCATION_COMPONENT_COUNT;

        nextParticle++;
        if (nextParticle == maxParticleCount) {
            nextParticle = 0;
        }

        // nextInt gives whole numbers from 0 to width-1 and from 0 to height-1, and throws
        // IllegalArgumentException if either bound is 0 or less.
        mLocationValue[currentLocation] = mRandom.nextInt(width);
        mLocationValue[currentLocation + 1] = mRandom.nextInt(height);

        // Only the two floats just written are uploaded, not the whole array.
        mLocationArray.updateBuffer(mLocationValue, currentLocation, LOCATION_COMPONENT_COUNT);
    }

    @Override
    public void bindData(ParticleProgram productShaderProgram) {
        super.bindData(productShaderProgram);
        // The cast throws ClassCastException if any other program type is passed in.
        mLocationArray.setVertexAttribPointer(0,
                ((MgShrinkProgram) productShaderProgram)
                        .getLocation(), LOCATION_COMPONENT_COUNT, STRIDE);
    }

    @Override
    public void unBindData(ParticleProgram productShaderProgram) {
        super.unBindData(productShaderProgram);
        mLocationArray
                .disableVertexAttribArray(((MgShrinkProgram) productShaderProgram)
                        .getLocation());
    }

    /**
     * 更新粒子位置 
     *
     * @param speedFactor  速度倍率 
     * @param elapsedTime 间隔时间 
     */
    @Override
    public void updateLocation(float speedFactor, float elapsedTime) {

        // Per-particle layout used here: position at offsets 0 to 2, direction at 6 to 8, and the
        // value treated as start time at offset 10.
        final int position_offset = 11; //每个粒子占11个float

        final int vector_offset = 6; //方向向量相对粒子起始位置的偏移
        float x = 0.0f;
        float y = 0.0f;
        // Walks every slot, including ones never filled; their direction is zero, so their
        // position does not change.
        for (int i = 0; i < maxParticleCount; ++i) {
            for (int j = 0; j < 3; j++) {
                final int position = i * position_offset + j; //一个粒子的起始偏移位置 
                final float firstValue = vertexArray.getValue(position);
                //速度公式
                final float later = vertexArray.getValue(position + vector_offset) * elapsedTime * speedFactor;
                float sum = firstValue + later;
                // The new x and y are kept for the crossing test below.
                if (j == 0) {
                    x = sum;
                }
                if (j == 1) {
                    y = sum;
                }
                vertexArray.setValue(sum, position);
            }
            //更新alpha的值

            final int particle_start_time_position = i * position_offset + vector_offset + 3 + 1;
            final float firstValue = vertexArray.getValue(particle_start_time_position);
            float sum = firstValue - 1.6f * elapsedTime * speedFactor;
            vertexArray.setValue(sum, particle_start_time_position);

            final int directionPosition = i * position_offset + vector_offset;
            float cX = vertexArray.getValue(directionPosition);//方向向量X
            float cY = vertexArray.getValue(directionPosition + 1);//方向向量Y

            //位置与方向处于同一象限时说明粒子已越过中心,隐藏该粒子
            if (sum >= 0 && (cX > 0 && cY < 0 && x > 0 && y < 0
                    || cX < 0 && cY < 0 && x < 0 && y < 0
                    || cX > 0 && cY > 0 && x > 0 && y > 0
                    || cX < 0 && cY > 0 && x < 0 && y > 0)) {
                vertexArray.setValue(0f, particle_start_time_position);
            }
        }
    }
}
