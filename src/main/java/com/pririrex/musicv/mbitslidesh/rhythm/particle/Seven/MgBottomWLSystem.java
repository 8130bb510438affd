/*
 * Holds the colored particles of the bottom-up flow and moves them on the CPU each frame.
 * Particles enter through the seven-argument addParticle, which also stores a random grid cell per
 * particle in a separate location buffer. updateLocation then advances every particle by direction
 * × time × scale and can report the positions and colors of particles not yet past the top edge to
 * a position source.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Seven;

import app.core.ParticleProgram;
import app.core.ParticleFilter;
import app.core.ParticleSystem;
import app.core.VertexArray;
import app.core.Point3;
import app.core.Vector3;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 粒子系统
 */
public class MgBottomWLSystem extends ParticleSystem {

    public static final int LOCATION_COMPONENT_COUNT = 2;
    public static final int STRIDE = (LOCATION_COMPONENT_COUNT) * 4;

    public final float[] mLocationValue;
    public final VertexArray mLocationArray;

    public final Random mRandom = new Random();

    public int nextParticle;

    public MgBottomWLSystem(int maxParticleCount) {
        super(maxParticleCount);
        mLocationValue = new float[maxParticleCount * LOCATION_COMPONENT_COUNT];
        mLocationArray = new VertexArray(mLocationValue);
    }


    /**
     * Overload rather than override: calls through the inherited five-argument version skip the
     * location buffer.
     */
    public void addParticle(Point3 position,
                            int color, Vector3 direction,
                            float particleStartTime, float pointSize, int rowNum, int colNum) {

        super.addParticle(position, color, direction, particleStartTime, pointSize);

        final int locationOffset = nextParticle * 2;
        nextParticle++;
        if (nextParticle == maxParticleCount) {
            nextParticle = 0;
        }
        // Nonpositive counts become 1, since Random.nextInt throws on a bound of 0 or less; a
        // count of 1 always yields cell 0.
        if(rowNum <=0){
            rowNum =1;
        }
        if(colNum  <=0){
            colNum =1;
        }
        mLocationValue[locationOffset] = mRandom.nextInt(rowNum);
        mLocationValue[locationOffset + 1] = mRandom.nextInt(colNum);
        mLocationArray.updateBuffer(mLocationValue, locationOffset, LOCATION_COMPONENT_COUNT);
    }

    @Override
    public void bindData(ParticleProgram program) {
        super.bindData(program);
        mLocationArray.setVertexAttribPointer(0, ((MgBottomWLProgram) program).getLocation(),
                LOCATION_COMPONENT_COUNT, STRIDE);
    }


    @Override
    public void unBindData(ParticleProgram program) {
        super.unBindData(program);
        mLocationArray.disableVertexAttribArray(((MgBottomWLProgram) program).getLocation());
    }

    /**
     * Each coordinate becomes old + direction × elapsedTime × scaleFactor; for example y = -1,
     * direction 0.15, 0.016 s and scale 8 give -0.9808. When needData_ is set and a source is
     * given, each particle whose new y ≤ 1 adds x, y - 0.01 and its color, three floats per
     * particle. The list is handed over at the end, even if it is empty.
     */
    public void updateLocation(float scaleFactor, float elapsedTime, boolean needData_, ParticleFilter.ParticlePositionSource iParticlePos) {
        List<Float> dataList = null;
        if(needData_ && iParticlePos != null){
            dataList = new ArrayList<>();
        }
        // 每个粒子占 11 个顶点分量：位置(0-2)、颜色(3-5)、方向(6-8)等
        for (int offset = 0; offset < currentParticleCount; offset++) {
            int curOffset = offset * 11;
            float posX = 0f;
            boolean hasNeedPosInfo = false;
            for(int i = 0; i<3;i++){
                    float num = vertexArray.getValue(curOffset + i);
                    float y = vertexArray.getValue(curOffset + i+6) * elapsedTime * scaleFactor;
                    float tempY = num + y;
                    // x is handled first in the loop, so posX is ready when y is checked.
                    if(i==0){
                        posX = tempY;
                    }
                    if(i==1){
                        if(null!=dataList && tempY <=1f){
                            dataList.add(posX);
                            dataList.add(tempY - 0.01f);
                            hasNeedPosInfo = true;
                        }
                    }

                    vertexArray.setValue(tempY, curOffset + i);

            }
            if(null!=dataList && hasNeedPosInfo){
                float v1 = vertexArray.getValue(curOffset + 3);
                float v2 = vertexArray.getValue(curOffset + 4);
                float v3 = vertexArray.getValue(curOffset + 5);
                // Color components are scaled by 255 with alpha fixed at 255, so the int lies in
                // -16777216 to -1 and converts to float exactly.
                int color = Color.argb(255,(int)(v1 * 255),(int)(v2 * 255),(int)(v3 * 255));
                dataList.add((float) color);
            }

        }
        if(null!=dataList){
            iParticlePos.setWaveData(dataList);
        }
    }
}
