/*
 * Drives the bottom-up flow of colored discs, creating its MgBottomWLProgram lazily and feeding a
 * fixed-size MgBottomWLSystem. Each onBlendParticle call emits a batch on the first frame and then
 * every few frames. A speed factor shortens that interval, derived from the time since setSpeed
 * last reported 8. The call then uploads uniforms, moves particles by the wall-clock time since
 * the previous frame and draws them.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Seven;

import app.core.ParticleFilter;
import app.core.Point3;
import app.core.StringUtils;
import app.core.Vector3;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Random;

/**
 * 从底部向上流动的彩色粒子效果
 */
public final class ParticleBottomWL extends ParticleFilter
{

    public static final int DEFAULT_PARTICLE_COUNT = 200;

    public final MgBottomWLSystem mSystem;
    public MgBottomWLProgram mProgram;

    public Point3 mPosition;

    public final Random mRandom = new Random();

    public final Random random = new Random();

    public ParticleBottomWL(Context context)
    {
        this(context, DEFAULT_PARTICLE_COUNT);
    }

    /**
     * The bitmap is assigned after the delegated constructor; it is first read when onInit builds
     * the program.
     */
    public ParticleBottomWL(Context context, Bitmap particleBitmap) {
        this(context, DEFAULT_PARTICLE_COUNT);
        this.particleBitmap = particleBitmap;
    }

    public ParticleBottomWL(Context context, int count)
    {
        super(context);
        mCount = count;
        mSystem = new MgBottomWLSystem(mCount);
    }

    /**
     * The initializer runs before the constructor body, so the count passed in replaces this 50.
     */
    public int mCount= 50;


    //launch one by one
    private void addParticles(MgBottomWLSystem particleSystem, float currentTime, int count)
    {
        for (int i = 0; i < count; i++)
        {

            if (mPosition == null)
            {
                mPosition = new Point3(0.0f, 3f, 0.0f);
            }
            // Spawns at a random x in [-1, 1) on the bottom edge, y = -1 in clip space, moving up
            // at 0.15 per second before scaling unless a speed array of at least three values
            // overrides it.
            Point3 p = new Point3(random.nextFloat() * 2 - 1, -1f, 0f);
            Vector3 v = new Vector3(0f,0.15f,0f);

            if(null!= speed && speed.length >=3){
                v = new Vector3(speed[0], speed[1],speed[2]);
            }
            // The random part is truncated to an int before adding: size 6, range 10 and draw 0.35
            // give 6 + 3 = 9, which is raised to the minimum of 10.
            float size = mPointSize + (int)(random.nextFloat() * mPointRange);

            if(size<10){
                size = 10;
            }
            // Color  a,r,g,b
            final int COLOR[] =
                    {
                            0x99FF1673,
                            0x99FFEB11,
                            0x99DE58FF,
                            0x993CC6FF,
                            0x9963E36F
                    };
            int index = random.nextInt(COLOR.length);
            particleSystem.addParticle(p, COLOR[index], v, currentTime - 0.02f, size, rows, cols);
        }
    }

    public float speedVariance;

    public float speedFactor = 1.0f;

    public long topTime = -1L;

    private float calculateSpeed(){

        long toMoment = System.currentTimeMillis();

        // The bounds 1 to 8 match the 8.0 peak that setSpeed records, whatever interpolate
        // returns.
        float increase = StringUtils.interpolate(toMoment - topTime,40,1000,8.0f);
        if(increase < 1f){
            increase = 1f;
        }
        if(increase > 8.0f){
            increase =8.0f;
        }
        speedFactor = increase;
        return speedFactor;
    }

    public long systemCurTime = -1L;
    @Override
    public void onBlendParticle(float currentTime)
    {
        if (mProgram == null)
            onInit();

        if (isFirstTime)
        {
            isFirstTime = false;
            addParticles(mSystem, currentTime, (int)countPerTime);
        }

        showCnt++;

        float speed = calculateSpeed();

        // Frames between emissions shrink with speed. With timeInterval 10, speed 1 needs showCnt
        // 11 (≥ 10.5), while speed 8 needs 2 (≥ 1.75).
        if(showCnt >= (1.0f/speed) * timeInterval +0.5f) //加0.5 相当于对发射间隔四舍五入
        {
            showCnt = 0;
            addParticles(mSystem, currentTime, (int)countPerTime);
        }
        // Particles above were stamped with the caller's time; only the uniforms use this replaced
        // value.
        if (startTimeMs >= 0)
        {
            currentTime = curTimeMs / 1000.0f;
        }

        long systemCurTimeT = System.currentTimeMillis();

        // The first frame gives a delta of 0, so particles do not jump.
        if(systemCurTime==-1) systemCurTime = systemCurTimeT;



        // useProgram comes before setUniforms, since uniform writes target the program in use.
        mProgram.useProgram();
        mProgram.setScaleFactor(speed);
        mProgram.setmRotationSpeed(mRotationSpeed);
        mProgram.setUniforms(viewProjectionMatrix, currentTime);

        mSystem.updateLocation(speed,(systemCurTimeT - systemCurTime) /1000.0f,needParticlePos,iParticlePos);

        systemCurTime = systemCurTimeT;


        mSystem.bindData(mProgram);
        mSystem.draw();
        mSystem.unBindData(mProgram);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mProgram != null)
            mProgram.onDestroy();
        // Nulling lets the next onBlendParticle rebuild the program through onInit; the particle
        // system is kept.
        mProgram = null;
    }

    @Override
    public void onInit()
    {
        super.onInit();
        if (mProgram == null)
        {
            mProgram = new MgBottomWLProgram(getContext(), particleBitmap);

            if (globalStartTime == -1)
                globalStartTime = System.nanoTime();
            speedVariance = 0.5f;

        }
    }

    @Override
    public void setSpeed(final float speed){
        runOnDraw(new Runnable() {
            @Override
            public void run() {

                // Only an exact 8.0 marks a peak and other values are ignored; speedFactor is
                // overwritten on the next frame by calculateSpeed.
                if(speed ==  8.0f){
                    speedFactor = speed;
                    topTime = System.currentTimeMillis();
                }

            }
        });
    }

}
