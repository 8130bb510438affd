/*
 * Draws a burst of particles that all start at (circleX, circleY) and head in random directions on
 * a circle of radius circleR, each showing a random cell of the particle texture atlas. Each
 * frame, onBlendParticle builds the program on first use, emits particles at a rate that rises
 * with a speed factor, sets uniforms and draws the system. The speed factor is recomputed from the
 * time since the last setSpeed(8) and held to 1..8. onDestroy drops the program, and the next
 * frame rebuilds it through onInit.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Three;

import app.core.ParticleFilter;
import app.core.Point3;
import app.core.ShaderLoader;
import app.core.StringUtils;
import app.core.Vector3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

public final class ParticleDivergenceCircle extends ParticleFilter {

    public final Random mRandom = new Random();
    public final Random random = new Random();
    public final MgDivergenceSystem mSystem;
    public Point3 mPosition;

    public static final int DEFAULT_PARTICLE_COUNT = 500;

    public int mCount = 50;
    public MgDivergenceProgram mProgram;
    public float speedVariance;
    public float speedFactor = 1.0f;

    /**
     * Wall-clock time of the previous frame in ms. It stays -1 until the first frame, which then
     * sees a step of 0.
     */
    public long systemCurTime = -1;
    private void addParticles(MgDivergenceSystem system, float currentTime, int count){
        for (int i = 0; i < count; i++) {
            if (mPosition == null) {
                mPosition = new Point3(0, 0,
                        0);
            }
            Point3 positionVector = new Point3(circleX, circleY, 0);
            if (circleR <= 0) {
                circleR = 0.3f;
            }
            // The direction is a point on the circle of radius circleR about the particle's start:
            // fixX spreads over ±circleR, and the random sign below picks the upper or lower half.
            // With circleR 0.3 and a draw of 0.75, fixX is 0.15 and fixY is ±0.26.
            float fixX = (random.nextFloat() - 0.5f) * circleR * 2;
            float fixY = (float) Math.sqrt(circleR * circleR - (fixX) * (fixX));
            if (random.nextBoolean()) {
                fixY = -fixY;
            }
            Vector3 directionVector = new Vector3(fixX, fixY, 0);

            // Size is mPointSize plus a whole-number share of mPointRange, and never below 10.
            float particleSize = mPointSize + (int) (random.nextFloat() * mPointRange);
            if(particleSize<10){
                particleSize = 10;
            }
            int position = Color.argb(255, 0, 0, 0);
            // The start time is set 0.02 before now, so age measured on the same clock starts at
            // 0.02.
            system.addParticle(positionVector, position, directionVector,
                    currentTime-0.02f, particleSize, cols, rows);
        }
    }

    private float calculateSpeed(){
        // Whatever interpolate returns is held to the range 1..8.
        speedFactor = StringUtils.interpolate(System.currentTimeMillis() - topTime,20,1000f,8);
        if(speedFactor<1){
            speedFactor = 1;
        }else if(speedFactor>8){
            speedFactor = 8;
        }
        return speedFactor;
    }

    public ParticleDivergenceCircle(Context context) {
        this(context, DEFAULT_PARTICLE_COUNT);
    }

    @Override
    public void onBlendParticle(float currentTime) {
        if(mProgram == null){
            onInit();
        }
        // The first frame seeds 6 particles, so the effect shows before the first timed burst.
        if (isFirstTime) {
            isFirstTime = false;
            addParticles(mSystem, currentTime, 6);
        }
        showCnt++;
        float s = calculateSpeed();
        // showCnt counts frames, and a burst fires once it reaches timeInterval/s + 0.5. With
        // timeInterval 10, that is every 11th frame at s 1 and every 2nd frame at s 8.
        if (showCnt >= 1 / s * timeInterval + 0.5f) {
            showCnt = 0;
            addParticles(mSystem, currentTime, (int) countPerTime);
        }
        // Particles above were stamped with the caller's time; when a start time is set, drawing
        // uses curTimeMs instead.
        if (startTimeMs >= 0) {
            currentTime = curTimeMs / 1000f;
        }

        long curSystemTime = System.currentTimeMillis();
        if(systemCurTime == -1){
            systemCurTime = curSystemTime;
        }
        // useProgram must come before the uniform calls, which go to the program in use.
        mProgram.useProgram();
        mProgram.setScaleFactor(s);
        mProgram.setmRotationSpeed(mRotationSpeed);
        // cols is the number of atlas cells per side and divides texture coordinates in the
        // shader, so it is kept at least 1.
        if(cols<=0){
            cols = 1;
        }
        mProgram.setUniforms(cols, viewProjectionMatrix, currentTime);
        // Moves particles using the speed factor and the wall-clock seconds since the previous
        // frame.
        mSystem.updateLocation(s, (curSystemTime-systemCurTime)/1000f);
        systemCurTime = curSystemTime;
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
        // Null makes the next onBlendParticle rebuild the program through onInit.
        mProgram = null;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The guard keeps repeated onInit calls from building a second program and texture.
        if (mProgram == null) {
            mProgram = new MgDivergenceProgram(getContext(), particleBitmap);
            if (globalStartTime == -1) {
                globalStartTime = System.nanoTime();
            }
            mPosition = new Point3(0, 0,
                    0);
            speedVariance = 0.5f;
        }
    }

    public ParticleDivergenceCircle(Context context, Bitmap particleBitmap) {
        this(context, DEFAULT_PARTICLE_COUNT);
        // This is set after delegating and read only in onInit, so it is in place before the first
        // frame builds the program.
        this.particleBitmap = particleBitmap;
    }

    public ParticleDivergenceCircle(Context context, int count) {
        super(context);
        mCount = count;
        mSystem = new MgDivergenceSystem(count);

        mPointSize = ShaderLoader.dpToPx(getContext(), 4f);

    }

    public long topTime = -1;
    @Override
    public void setSpeed(final float speed) {
        // The update is deferred through runOnDraw. Only a speed of exactly 8 has any effect: it
        // records topTime, from which calculateSpeed measures.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if(speed == 8){
                    speedFactor = speed;
                    topTime = System.currentTimeMillis();
                }
            }
        });

    }
}
