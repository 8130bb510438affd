/*
 * Drives a particle effect in which sprites appear on the edges of a square around the origin and
 * drift inward toward it. Each onBlendParticle call builds the program if needed and spawns a
 * batch on the first frame and every few frames after that. It then pushes uniforms, lets
 * MgShrinkSystem move the particles by the wall-clock time since the previous call, and draws.
 * setSpeed scales the spawn interval, the movement step and the shader's spin. onDestroy drops the
 * program so the next frame rebuilds it.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Six;

import app.core.ParticleFilter;
import app.core.Point3;
import app.core.Vector3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

public final class ParticleShrinkCenter extends ParticleFilter {
    public static final int DEFAULT_PARTICLE_COUNT = 1000;
    public final MgShrinkSystem mSystem;

    public MgShrinkProgram mProgram;

    public final Random mRandom = new Random();
    public int mCount = 50;
    public Point3 mPosition;

    public float speedVariance;


    public float speedFactor = 1f;
    /**
     * 系统时间
     */
    public long systemCurTime = -1L;

    /**
     * Uses 1000 particle slots.
     */
    public ParticleShrinkCenter(Context context) {
        this(context, DEFAULT_PARTICLE_COUNT);
    }

    /**
     * Uses 100 slots. particleBitmap is set after the delegated constructor returns, and onInit
     * reads it only when it first builds the program.
     */
    public ParticleShrinkCenter(Context context, Bitmap particleBitmap) {
        this(context, 100);
        this.particleBitmap = particleBitmap;
    }

    public ParticleShrinkCenter(Context context, int maxParticleCount) {
        super(context);
        mCount = maxParticleCount;
        mSystem = new MgShrinkSystem(maxParticleCount);

    }

    public final Random random = new Random();

    private void addParticles(MgShrinkSystem mgShrinkSystem, float currentTime, int count) {
        for (int i = 0; i < count; i++) {
            //四个面各占1/4个概率随机初始化点
            if (mPosition == null) {
                mPosition = new Point3(0f, 0f, 0f);
            }
            Point3 mPoint = null;
            // Each of the four edges at ±2 is equally likely. The coordinate along the edge is
            // (nextFloat - 0.5) × 4, which falls in [-2, 2).
            int val = random.nextInt(4);
            if (val == 0) {
                //上面生成随机点
                mPoint = new Point3((random.nextFloat() - 0.5f) * 4, 2f, 0);
            } else if (val == 1) {
                //左面生成随机点
                mPoint = new Point3(-2f, (random.nextFloat() - 0.5f) * 4, 0f);
            } else if (val == 2) {
                //下面生成点
                mPoint = new Point3((random.nextFloat() - 0.5f) * 4, -2f, 0f);
            } else {
                //右面生成点
                mPoint = new Point3(2f, (random.nextFloat() - 0.5f) * 4, 0f);
            }
            //添加粒子
            Vector3 v = new Vector3(-mPoint.x / 10, -mPoint.y / 10, 0f);
            float pointsize = mPointSize;
            // Base size for draws 0 to 4 (5 in 10), double for 5 to 8 (4 in 10), four times for 9
            // (1 in 10).
            int diffSize = random.nextInt(10);
            if (diffSize > 4 && diffSize <= 8) {
                pointsize = mPointSize * 2;
            } else if (diffSize > 8) {
                pointsize = mPointSize * 4;
            }
            // The direction is -point/10, so at speed 1 a particle reaches the origin after 10
            // seconds. For example, start (2, 0.4) gives direction (-0.2, -0.04). The particle is
            // stamped 0.02 before currentTime, and rows and cols set the range of its random
            // texture cell.
            mgShrinkSystem.addParticle(mPoint, Color.argb(255, 0, 0, 0), v, currentTime - (float) 0.02, pointsize, rows, cols);
        }
    }

    @Override
    public void onBlendParticle(float bpm) {
        // Builds the program on the first frame, or on the first frame after onDestroy has cleared
        // it.
        if (mProgram == null) {
            onInit();
        }

        // The first batch is stamped with the incoming value, before the curTimeMs substitution
        // below.
        if (isFirstTime) {
            isFirstTime = false;
            addParticles(mSystem, bpm, (int) countPerTime);
        }

        showCnt++;
        // Spawns every timeInterval / speedFactor frames, rounded. For example, timeInterval 30
        // and speed 1.5 give a threshold of 20.5, so a batch fires when showCnt reaches 21. A
        // speed of 0 makes the threshold Infinity, so no further batches are added.
        if (showCnt >= (1.0f / speedFactor * timeInterval + 0.5f)) {
            showCnt = 0;
            addParticles(mSystem, bpm, (int) countPerTime);
        }

        // The parameter is used as the shader time in seconds. When startTimeMs is set, curTimeMs
        // / 1000 replaces it.
        if (startTimeMs >= 0) {
            bpm = curTimeMs / (float) 1000;
        }

        long now = System.currentTimeMillis();
        // On the first frame dt is 0, so particles do not move.
        if (systemCurTime == -1) {
            systemCurTime = now;
        }

        //使用着色器着色   
        mProgram.useProgram();
        // setScaleFactor combines speed with the rotation speed already stored in the program, and
        // setmRotationSpeed only runs after it.
        mProgram.setScaleFactor(speedFactor);
        mProgram.setmRotationSpeed(mRotationSpeed);
        mProgram.setUniforms(viewProjectionMatrix, bpm);
        //绘画 
        mSystem.updateLocation(speedFactor, (now - systemCurTime) / 1000f);

        // Stored after the update, so the next frame's dt covers exactly the time since this one.
        systemCurTime = now;

        // The attributes are bound for this draw only and unbound right after it.
        mSystem.bindData(mProgram);
        mSystem.draw();
        mSystem.unBindData(mProgram);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing mProgram makes the next onBlendParticle call onInit again.
        if (mProgram != null) {
            mProgram.onDestroy();
        }
        mProgram = null;
    }

    @Override
    public void setSpeed(float speed) {
        // Used for the spawn interval, the movement step and the shader's scale factor.
        speedFactor = speed;
    }

    @Override
    public void onInit() {
        super.onInit();

        // globalStartTime is set only while it is still -1, so rebuilding the program does not
        // reset it.
        if (mProgram == null) {
            mProgram = new MgShrinkProgram(getContext(), particleBitmap);
            if (-1 == globalStartTime) {
                globalStartTime = System.nanoTime();
            }

            mPosition = new Point3(0, 0, 0);
            speedVariance = 0.5f;
        }
    }
}
