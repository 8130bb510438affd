/*
 * Renders a snow-style particle effect: an MgParticleShooter spawns batches of five particles on a
 * small arc, MgSnowSystem holds them and MgSnowProgram draws them. onInit builds the program once
 * and configures the shooter from the filter's position, speed variance and point size. Each
 * onBlendParticle call may spawn a batch, then uploads uniforms, advances particle locations by
 * the elapsed wall-clock time and draws. onDestroy frees the program, so the next frame rebuilds
 * it through onInit.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.One;

import app.core.ParticleSystem;
import app.core.ShaderLoader;
import app.core.ParticleFilter;
import app.core.Point3;
import app.core.Vector3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * 雪花GPUImageFilter
 */
public final class GPUImageSnowSystemFilter extends ParticleFilter {
    public static final int DEFAULT_PARTICLE_COUNT = 50;

    public final ParticleSystem mSystem;

    public final Random mRandom = new Random();

    public MgSnowProgram mProgram;

    public Point3 mPosition;

    public int mCount = 50;

    public float speedVariance;

    public MgParticleShooter mParticleShooter;

    public GPUImageSnowSystemFilter(Context aContext, int aParticleCount) {
        super(aContext);
        mCount = aParticleCount;
        mSystem = new MgSnowSystem(mCount);
    }

    public GPUImageSnowSystemFilter(Context aContext) {
        this(aContext, DEFAULT_PARTICLE_COUNT);
    }

    /**
     * The live shooter is updated as well, so the next batch uses the new size without
     * re-initialising.
     */
    public void setPointSize(float aSize) {
        if (mParticleShooter != null) {
            mParticleShooter.setPointSize(aSize);
        }
        mPointSize = aSize;
    }

    public GPUImageSnowSystemFilter(Context aContext, Bitmap aBitmap) {
        this(aContext, DEFAULT_PARTICLE_COUNT);
        this.particleBitmap = aBitmap;
        // Runs after the chained constructor, so it replaces whatever point size was set before.
        mPointSize = ShaderLoader.dpToPx(getContext(), 12);
    }

    @Override
    public void onInit() {
        super.onInit();
        if (mProgram == null) {
            mProgram = new MgSnowProgram(getContext(), particleBitmap);

            if (globalStartTime == -1)
                globalStartTime = System.nanoTime();
            // mPosition must exist before initParticleShooter, which hands this same Point3 object
            // to the shooter.
            mPosition = new Point3(0, -2, 0);
            speedVariance = 0.5f;
            initParticleShooter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProgram != null) {
            mProgram.onDestroy();
        }
        mProgram = null;
    }

    public float speedFactor = 1.f;

    @Override
    public void setSpeed(float aSpeed) {
        speedFactor = aSpeed;
    }

    public long systemCurTime = -1;

    @Override
    public void onBlendParticle(float currentTime) {
        if (mProgram == null)
            onInit();
        if (isFirstTime) {
            isFirstTime = false;
            // The shooter normally comes from onInit, but it is created here if it is still
            // missing before the first batch.
            if (mParticleShooter == null) {
                initParticleShooter();
            }
            mParticleShooter.addParticles(mSystem, currentTime, 5);
        }
        showCnt++;
        // With speedFactor 1 the threshold is 5.5, so a batch of five is added every sixth frame;
        // speedFactor 2.5 gives 2.5, so a batch comes every third frame.
        if (showCnt >= (1 / speedFactor * 5.0f) + 0.5f) {
            showCnt = 0;

            mParticleShooter.addParticles(mSystem, currentTime, 5);
        }
        // This override comes after spawning, so new particles keep the passed-in start time while
        // the uniforms get curTimeMs in seconds.
        if (startTimeMs >= 0) {
            currentTime = (float) curTimeMs / (1000);
        }
        long curTime = System.currentTimeMillis();
        if (systemCurTime == -1) {
            systemCurTime = curTime;
        }
        mProgram.useProgram();
        mProgram.setScaleFactor(speedFactor);
        mProgram.setUniforms(viewProjectionMatrix, currentTime);
        // The step is the wall-clock gap since the previous frame in seconds, and 0 on the first
        // frame.
        mSystem.updateLocation(
                speedFactor, (curTime - systemCurTime) / 1000f);
        systemCurTime = curTime;
        mSystem.bindData(mProgram);
        mSystem.draw();
        mSystem.unBindData(mProgram);
    }

    /**
     * Creates the shooter with direction (0, 0.5, 0), white and a 90° angle variance, or
     * re-applies the current settings to an existing one. In both cases the x and y spread become
     * 1 and the colour spread 0, so particles keep the shooter's colour without variation.
     */
    private void initParticleShooter() {
        if (mParticleShooter == null) {
            mParticleShooter = new MgParticleShooter(mPosition, new Vector3(0, 0.5f,
                    0), Color.WHITE, 90, speedVariance, mPointSize);
        } else {
            mParticleShooter.setPointSize(mPointSize);
            mParticleShooter.setPosition(mPosition);

            mParticleShooter.setAngleVariance(90);

            mParticleShooter.setSpeedVariance(speedVariance);
        }
        mParticleShooter.setPositionDiff(1, 1, 0);
        mParticleShooter.setColorDiff(0, 0, 0);
    }
}
