/*
 * Draws a particle effect in which each frame may spawn a batch of black, textured point particles
 * along the top or left edge of the scene. The particles are then advanced and rendered through
 * MgLTProgram and MgLTSystem. The program is created lazily in onInit. onBlendParticle runs
 * spawning, uniform upload, location update and drawing in that order.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Four;

import app.core.ParticleFilter;
import app.core.Point3;
import app.core.Vector3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

public final class ParticleLT extends ParticleFilter {
	public static final int DEFAULT_PARTICLE_COUNT = 1000;

	public final MgLTSystem mSystem;

	public final Random mRandom = new Random();

	public MgLTProgram mProgram;

	public Point3 mPosition;

	/**
	 * The main constructor overwrites this with the requested count, which sizes the particle
	 * system's buffers.
	 */
	public int mCount = 50;

	public float speedVariance;

	public ParticleLT(Context aContext, int aParticleCount) {
		super(aContext);
		mCount = aParticleCount;
		mSystem = new MgLTSystem(mCount);
	}
	
	public ParticleLT(Context aContext) {
		this(aContext, DEFAULT_PARTICLE_COUNT);
	}

	
	public ParticleLT(Context aContext, Bitmap aBitmap) {
		this(aContext, DEFAULT_PARTICLE_COUNT);
		// Assigned after the chained constructor but before onInit, so the program built there can
		// load its texture from this bitmap.
		this.particleBitmap = aBitmap;
	}

	@Override
	public void onInit() {
		super.onInit();
		if (mProgram == null) {
			mProgram = new MgLTProgram(getContext(), particleBitmap);

			// An existing value is kept, so re-initialising after onDestroy keeps the same time
			// origin.
			if (globalStartTime == -1)
				globalStartTime = System.nanoTime();
			mPosition = new Point3(0, -2, 0);
			speedVariance = 0.5f;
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

	private void addParticles(MgLTSystem particleSystem,
			float currentTime, int count) {
		for (int i = 0; i < count; ++i) {
			if (mPosition == null)
				mPosition = new Point3(0, 0, 0);
			float mx = mPosition.x;
			float my = mPosition.y;

			Vector3 direction;

			Point3 position;

			// Half the particles start on the top edge (y 2, x from -1.5 to 1.5), the rest on the
			// left edge (x -1.5, y from -2 to 2).
			if (random.nextBoolean()) {
				position = new Point3(
						(random.nextFloat() - 0.5f) * 3,
						2, 0);
			} else {
				position = new Point3(-1.5f, (random
						.nextFloat() - 0.5f) * 4, 0);
			}

			direction = new Vector3(0.3f, -0.55f, 0);
			// A speed array with at least three entries replaces the default direction (0.3,
			// -0.55, 0).
			if (speed != null && speed.length >= 3) {
				direction = new Vector3(speed[0], speed[1],
						speed[2]);
			}

			int color = Color.argb(255, 0, 0, 0);

			// The random part is truncated to an integer before it is added, and any size below 10
			// is raised to 10.
			float ps = mPointSize + ((int) (random.nextFloat() * mPointRange));
			if(ps<10) {
				ps = 10;
			}
			particleSystem.addParticle(position, color, direction,
                    currentTime - 0.02f, ps,rows,cols);
		}

	}

	public float speedFactor = 1.f;

	@Override
	public void setSpeed(float aSpeed) {
		speedFactor = aSpeed;
	}

	public long systemCurTime = -1;

	public final Random random = new Random();

	@Override
	public void onBlendParticle(float currentTime) {
		if (mProgram == null)
			onInit();
		if (isFirstTime) {
			isFirstTime = false;
			addParticles(mSystem, currentTime, (int) countPerTime);
		}
		showCnt++;
		// Example: speedFactor 1 and timeInterval 5 give a threshold of 5.5, so a batch spawns
		// every sixth frame; speedFactor 2 gives 3.0, every third frame. With a positive
		// timeInterval, speedFactor 0 makes the threshold infinite, so only the first batch
		// appears.
		if (showCnt >= (1 / speedFactor * timeInterval) + 0.5f) {
			showCnt = 0;

			addParticles(mSystem, currentTime, (int) countPerTime);
		}
		// This override comes after spawning, so new particles use the passed-in time as their
		// start time while the uniforms get curTimeMs in seconds.
		if (startTimeMs >= 0) {
			currentTime = (float) curTimeMs / (1000);
		}
		long curTime = System.currentTimeMillis();
		// The first frame measures from itself, so updateLocation gets 0 seconds; later frames get
		// the wall-clock gap, so 16 ms becomes 0.016.
		if (systemCurTime == -1) {
			systemCurTime = curTime;
		}
		mProgram.useProgram();
		mProgram.setScaleFactor(speedFactor);

		mProgram.setmRotationSpeed(mRotationSpeed);
		mProgram.setUniforms(viewProjectionMatrix, currentTime);
		mSystem.updateLocation(
				speedFactor, (curTime - systemCurTime) / 1000f);
		systemCurTime = curTime;
		mSystem.bindData(mProgram);
		mSystem.draw();
		mSystem.unBindData(mProgram);
	}

}
