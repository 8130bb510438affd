/*
 * Extends the particle system with a second vertex buffer that holds a two-float cell location per
 * particle. Each location is written when its particle is added and is bound to the program's
 * a_Location attribute around each draw.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Four;

import app.core.ParticleProgram;
import app.core.ParticleSystem;
import app.core.VertexArray;
import app.core.Point3;
import app.core.Vector3;

import java.util.Random;

public class MgLTSystem extends ParticleSystem {
	public static final int LOCATION_COMPONENT_COUNT = 2;
	/**
	 * Byte stride of one location entry: 2 floats × 4 bytes = 8.
	 */
	public static final int STRIDE = 8;
	public final Random mRandom = new Random();
	public int nextParticle;
	public final VertexArray mLocationArray;
	public final float[] mLocationValue;

	public MgLTSystem(int maxParticleCount) {
		super(maxParticleCount);
		mLocationValue =
			new float[maxParticleCount * LOCATION_COMPONENT_COUNT];
		mLocationArray = new VertexArray(mLocationValue);
	}

	public void addParticle(Point3 position, int color, Vector3 direction, float startTime,
			float pointSize,int row,int column) {
		super.addParticle(position, color, direction, startTime, pointSize);
		final int locationOffset = nextParticle * LOCATION_COMPONENT_COUNT;
		// The offset is taken before advancing, and the index wraps to 0 at maxParticleCount, so
		// once the buffer is full the oldest slot is overwritten.
		nextParticle++;
		if (nextParticle == maxParticleCount) {
			nextParticle = 0;
		}

		// nextInt needs row and column above zero; each value is drawn from 0 to row−1 or
		// column−1, so row 2 gives 0 or 1.
		mLocationValue[locationOffset + 0] = mRandom.nextInt(row);
		mLocationValue[locationOffset + 1] = mRandom.nextInt(column);

		// Only this particle's two floats are pushed to the buffer.
		mLocationArray.updateBuffer(mLocationValue, locationOffset,
				LOCATION_COMPONENT_COUNT);
	}

	@Override
	public void bindData(ParticleProgram program) {
		super.bindData(program);
		// The cast means this system must be drawn with an MgLTProgram.
		mLocationArray.setVertexAttribPointer(0, ((MgLTProgram) program).getLocation(),
				LOCATION_COMPONENT_COUNT, STRIDE);
	}

	@Override
	public void unBindData(ParticleProgram program) {
		super.unBindData(program);
		mLocationArray.disableVertexAttribArray(((MgLTProgram) program).getLocation());
	}

}
