/*
 * Keeps a second per-particle buffer next to the base ParticleSystem vertices, with three floats
 * per particle: two random 0/1 values that pick a texture quarter, and a heavy flag. addParticle
 * fills both buffers in a ring that overwrites the oldest slot. bindData exposes only the two
 * quarter values to the shader, while the flag is read on the CPU by updateRainShape. Each frame,
 * updateRainShape edits the base vertex values in place to make drops fall or stretch.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Five;

import app.core.ParticleProgram;
import app.core.ParticleSystem;
import app.core.Point3;
import app.core.VertexArray;
import app.core.Vector3;

import java.util.Random;

/**
 * 雨滴粒子特效系统·
 */

public class MgRainSystem extends ParticleSystem {

    public static final int LOCATION_COMPONENT_COUNT = 2;
    public static final int RAINSTYPE_COMPONENT_COUNT = 1;
    /**
     * STRIDE is in bytes: three floats of four bytes each.
     */
    public static final int STRIDE = 12;

    public final float[] mLocationValue;
    public final VertexArray mLocationArray;
    public final Random mRandom = new Random();

    public int nextParticle;

    public MgRainSystem(int maxParticleCount) {
        super(maxParticleCount);
        mLocationValue = new float[maxParticleCount * ((LOCATION_COMPONENT_COUNT
                + RAINSTYPE_COMPONENT_COUNT))];
        mLocationArray = new VertexArray(mLocationValue);
    }

    public void addParticle(Point3 position, int color, Vector3 directionVector,
                     float particleStartTime, float pointSize, boolean isHeavy) {
        super.addParticle(position, color, directionVector, particleStartTime, pointSize);

        final int particleOffset = nextParticle
                * (LOCATION_COMPONENT_COUNT
                + RAINSTYPE_COMPONENT_COUNT);
        nextParticle++;

        // The index wraps at maxParticleCount, so the next call overwrites the oldest slot's
        // location data.
        if (nextParticle == maxParticleCount) {//循环生成粒子
            nextParticle = 0;
        }

        int currentOffset = particleOffset;
        // Each value is 0 or 1, giving one of the four texture quarters used by the fragment
        // shader.
        mLocationValue[currentOffset++] = (float) mRandom.nextInt(2);
        mLocationValue[currentOffset++] = (float) mRandom.nextInt(2);
        mLocationValue[currentOffset++] = isHeavy ? 1.0f : 0.0f;
        // Uploads only this particle's three floats rather than the whole array.
        mLocationArray.updateBuffer(mLocationValue, particleOffset, (LOCATION_COMPONENT_COUNT
                + RAINSTYPE_COMPONENT_COUNT));
    }

    @Override
    public void bindData(ParticleProgram particleProgram) {
        super.bindData(particleProgram);

        int dataOffset = 0;
        // Two components at a 12-byte stride, so the shader never reads the third float, the heavy
        // flag.
        mLocationArray.setVertexAttribPointer(dataOffset,
                ((MgRainProgram) particleProgram).getLocation(), LOCATION_COMPONENT_COUNT, STRIDE);
    }

    @Override
    public void unBindData(ParticleProgram particleProgram) {
        super.unBindData(particleProgram);
        mLocationArray.disableVertexAttribArray(((MgRainProgram) particleProgram).getLocation());
    }

    /**
     * 下雨修缮
     */
    public void updateRainShape(float speedFactor, float time) {
        for (int index = 0; index < maxParticleCount; ++index) {
            float top = 0.0f, bottom;
            // 每个粒子在顶点数组中占11个float
            int verticalOffset = index * 11;
            int horizontalOffset = verticalOffset;
            int locationOffset = index * 3;

            // Slots not yet filled hold 0, so they take the light branch as well.
            float rainsType = mLocationArray.getValue(locationOffset + 2);
            if (rainsType != 1.0f) {
                horizontalOffset++;
                float lowerY = vertexArray.getValue(horizontalOffset);
                // The value falls by 0.1 × elapsed seconds × speed. For example, a 16 ms frame at
                // speed 1 lowers it by 0.0016.
                float currentY = lowerY - 0.1f * time * speedFactor;
                vertexArray.setValue(currentY, horizontalOffset);   //Y轴坐标更新

                horizontalOffset = verticalOffset + 10;
                currentY = vertexArray.getValue(horizontalOffset);
                // Drops by the full speedFactor on every frame, with no lower bound.
                currentY = currentY - speedFactor;
                vertexArray.setValue(currentY, horizontalOffset);

            } else {
                horizontalOffset = horizontalOffset+6;
                bottom = vertexArray.getValue(horizontalOffset);
                // The value grows by 0.007×speed up to 0.430 and by 0.00001×speed up to 0.433;
                // beyond that it grows by a flat 0.001. At speed 1, a start of 0.35 reaches 0.357
                // after one frame.
                bottom = (bottom <= 0.430f) ? bottom + 0.007f * speedFactor : ((bottom <= 0.433f) ? bottom + 0.000010f * speedFactor : bottom + 0.001f);
                top = vertexArray.getValue(horizontalOffset+2);
                // Grows by 0.01×speed and is capped at 1.0 below; from 0.3 at speed 1, it takes 70
                // frames.
                top = top + 0.01f * speedFactor;

                if (bottom >= 0.5f) bottom = 0.5f;
                if (top > 1.0f) top = 1.0f;
                vertexArray.setValue(bottom, horizontalOffset++);           //Cut
                // The width is kept at 2×(0.5 − start), so the span stays centred. For example,
                // 0.35 gives 0.30, covering 0.35–0.65, and a start capped at 0.5 gives zero width.
                vertexArray.setValue(2 * (0.5f - bottom),horizontalOffset++);   //Bottom

                vertexArray.setValue(top, horizontalOffset);
            }
        }
    }


}
