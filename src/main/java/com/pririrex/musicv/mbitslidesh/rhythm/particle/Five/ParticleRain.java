/*
 * Draws falling rain as a ParticleFilter. The program is created lazily on the first blended
 * frame. The first frame spawns 15 drops, and later frames add 10 more at a speed-dependent
 * interval. Each frame sets the uniforms, reshapes every drop using the wall-clock time since the
 * previous frame, then binds, draws and unbinds. onDestroy releases the program so that a later
 * frame rebuilds it.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Five;

import app.core.ParticleFilter;
import app.core.Point3;
import app.core.ShaderLoader;
import app.core.Vector3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * 雨滴装饰特效实现
 */

public final class ParticleRain extends ParticleFilter {

    public float mPointSize = 10;
    public final MgRainSystem mSystem;
    public final Random mRandom = new Random();

    public MgRainProgram mProgram;
    public Point3 mPosition;
    public int mCount = 50;
    public float speedVariance;
    public float speedFactor = 1.0f;
    public long systemCurTime = -1;

    public static final int DEFAULT_PARTICLE_COUNT = 200;
    public final java.util.Random random = new Random();

    public ParticleRain(Context context) {
        this(context, DEFAULT_PARTICLE_COUNT);
    }

    public ParticleRain(Context context, Bitmap particleBitmap) {
        this(context, DEFAULT_PARTICLE_COUNT);
        // Assigned after the delegated constructor; it is read only when onInit creates the
        // program, so it must be set before the first frame.
        this.particleBitmap = particleBitmap;
    }

    /**
     * 装饰特效粒子模型
     */
    public ParticleRain(Context context, int particleCount){
        super(context);
        mCount = particleCount;
        mSystem = new MgRainSystem(particleCount);
    }

    private void addParticles(MgRainSystem system, float currentTime, int count) {
        for (int index = 0; index < count; index++) {
            if (mPosition == null) {
                mPosition = new Point3(0f, 0f, 0f);
            }
            boolean isHeavy = random.nextBoolean();
            // x is spread over −1 to 1 and y over −2 to 2.
            Point3 position = new Point3((random.nextFloat() - 0.5f) * 2,
                    (random.nextFloat() - 0.5f) * 4, 0f);
            Vector3 directionVector;
            // Each pair of values satisfies x + y = 1 − x, which matches the centred-span rule in
            // updateRainShape.
            directionVector =  isHeavy ? new Vector3(0.35f, 0.30f, 0.3f) :  new Vector3(0.3f, 0.4f, 0.4f);

            // The size is raised to at least 10.
            float pointSize = mPointSize<10?10: mPointSize;
            system.addParticle(position, Color.argb(255, 0, 0, 0), directionVector,
                    currentTime - 0.02f, pointSize,isHeavy);

        }
    }

    /**
     * 模拟雨滴下落特效
     */
    @Override
    public void onBlendParticle(float currentTimeMs) {
        // Creates GL objects on the render thread during the first drawn frame.
        if(mProgram == null) onInit();

        if (isFirstTime) {
            isFirstTime = false;
            addParticles(mSystem, currentTimeMs, 15);
        }

        showCnt++;

        // The interval is 20/speed + 0.5 frames: 21 frames at speed 1 and 11 at speed 2. At speed
        // 0, the division gives Infinity, so no further drops are added.
        if (showCnt >= (1.0f / speedFactor * 20 + 0.5f)) {
            showCnt = 0;
            addParticles(mSystem, currentTimeMs, 10);
        }

        float currentTimeS = currentTimeMs;
        if (startTimeMs >= 0 ) {
            currentTimeS = curTimeMs /1000f;
        }
        long tmpCurTime = System.currentTimeMillis();
        // Starting from the current time makes the first frame's delta zero.
        if (systemCurTime==-1) {
            systemCurTime = tmpCurTime;
        }

        mProgram.useProgram();
        mProgram.setScaleFactor(speedFactor);
        mProgram.setmRotationSpeed(mRotationSpeed);
        mProgram.setUniforms(viewProjectionMatrix, currentTimeS);

        // For example, frames 33 ms apart give 0.033.
        float timeS = (tmpCurTime-systemCurTime)/1000f;
        mSystem.updateRainShape(speedFactor, timeS);
        systemCurTime = tmpCurTime;

        mSystem.bindData(mProgram);
        mSystem.draw();
        mSystem.unBindData(mProgram);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (mProgram != null) {
            mProgram.onDestroy();
        }
        // Cleared so that the next onBlendParticle or onInit builds a new program.
        mProgram = null;
    }

    @Override
    public void onInit() {
        super.onInit();
        if(mProgram == null){
            mProgram = new MgRainProgram(getContext(),particleBitmap);
            // Set only once; later re-initialisation keeps the first value.
            if (globalStartTime == -1){
                globalStartTime = System.nanoTime();
            }
            mPosition = new Point3(0f, -2.0f, 0f);
            speedVariance = 0.5f;
            // 30 dp converted to pixels.
            mPointSize = ShaderLoader.dpToPx(getContext(), 30f);
        }
    }

    @Override
    public void setSpeed(float speedScale) {
        // Affects the spawn interval, the fall distance per frame and the shader scale factor.
        this.speedFactor = speedScale;
    }
}
