/*
 * Drives a particle effect that emits particles at a fixed centre on a timer and draws the set
 * with MgArcProgram every frame. Each onBlendParticle call builds the program lazily and emits on
 * the first frame, then once about every 65 / speedFactor frames. It then sets the uniforms,
 * advances positions by the wall-clock time since the previous frame, and draws between bindData
 * and unBindData. onDestroy drops the program, so the next frame builds it again.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Two;

import app.core.ParticleSystem;
import app.core.ShaderLoader;
import app.core.ParticleFilter;
import app.core.Point3;
import app.core.Vector3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

public final class ParticleArc extends ParticleFilter {
    public static final int DEFAULT_PARTICLE_COUNT = 50;

    public final Random mRandom = new Random();
    public MgArcProgram mProgram;
    public final ParticleSystem mSystem;
    public int mCount = DEFAULT_PARTICLE_COUNT;
    public float speedFactor = 1.0f;
    public long systemCurTime = -1L;

    public Point3 mPosition;//圆心
    public float speedVariance;

    public ParticleArc(Context context) {
        this(context, DEFAULT_PARTICLE_COUNT);
    }

    public ParticleArc(Context context, Bitmap bitmap) {
        this(context, DEFAULT_PARTICLE_COUNT);

        // Stored after construction and read only when onInit creates the program.
        particleBitmap = bitmap;
    }

    public ParticleArc(Context context, int particleCount) {
        super(context);
        this.mCount = particleCount;
        mSystem = new MgArcSystem(mCount);
        mPointSize = ShaderLoader.dpToPx(
                getContext(), 32.0f);
    }

    private void addParticles(ParticleSystem system, float startTime, int count) {
        if (mPosition == null) {
            mPosition = new Point3(0, 0, 0);
        }

        final Point3 position = new Point3(mPosition.x, mPosition.y, 0);
        int i = random.nextInt(3);
        float[] tmp = new float[]{0f, -0.5f, 0.5f};

        Vector3 direction = new Vector3(0.2f, 90, tmp[i]);
        int elementInCount = (int) (random.nextFloat() * mPointRange);
        // Size is the 32 dp base plus a random whole number below mPointRange, and never less than
        // 10.
        float size = mPointSize + elementInCount;
        size = size < 10 ? 10 : size;

        system.addParticle(position, Color.argb(255, 0, 0, 0), direction, startTime - 0.02f, size);
    }

    @Override
    public void onBlendParticle(float elapsedSeconds) {
        if (mProgram == null) {
            onInit();
        }

        if (isFirstTime) {
            isFirstTime = false;
            addParticles(mSystem, elapsedSeconds, 1);
        }

        showCnt++;
        // At speedFactor 1 the limit is 65.5, so a particle comes every 66 frames. At 2 the limit
        // is 33. At 0 the limit is infinite and no more particles are added.
        if (showCnt >= (float) 1 / speedFactor * 65 + 0.5f) {
            showCnt = 0;
            addParticles(mSystem, elapsedSeconds, 1);
        }

        // Only the uniforms below see this time; the particles added above were stamped with the
        // caller's value.
        if (startTimeMs >= 0) {
            elapsedSeconds = (float) (curTimeMs / 1000f);
        }

        long currentTimes = System.currentTimeMillis();
        // The first frame takes its own time as the previous one, so the first step is 0 seconds.
        if (systemCurTime == -1) {
            systemCurTime = currentTimes;
        }

        mProgram.useProgram();
        mProgram.setScaleFactor(speedFactor);
        mProgram.setmRotationSpeed(mRotationSpeed);
        mProgram.setUniforms(viewProjectionMatrix, elapsedSeconds);
        mSystem.updateArcLocation(speedFactor, (currentTimes - systemCurTime) / 1000f);
        systemCurTime = currentTimes;
        mSystem.bindData(mProgram);
        mSystem.draw();
        mSystem.unBindData(mProgram);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProgram != null) {
            mProgram.onDestroy();
        }
        // Nulling the program makes the next onBlendParticle call run onInit again.
        mProgram = null;
    }

    @Override
    public void onInit() {
        super.onInit();
        if (mProgram == null) {
            mProgram = new MgArcProgram(getContext(), particleBitmap);
            if (globalStartTime == -1) {
                globalStartTime = System.nanoTime();
            }
            mPosition = new Point3(0, -2, 0);
            speedVariance = 0.5f;
        }
    }

    @Override
    public void setSpeed(float speed) {
        this.speedFactor = speed;
    }

    public final Random random = new Random();
}
