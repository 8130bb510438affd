/*
 * Generates batches of particles for a ParticleSystem on a fixed small arc. Each particle gets a
 * position on a half-circle, a direction pointing outward from that circle's centre, a randomly
 * varied colour and a randomly varied point size. Settings live in public fields that the
 * constructor and setters write, and addParticles reads them on each call, so a change between
 * calls affects the next batch. The rotation arrays are shared fields that are overwritten for
 * every particle.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.One;

import app.core.ParticleSystem;
import app.core.Point3;
import app.core.Vector3;

import android.graphics.Color;
import android.opengl.Matrix;

import java.util.Random;

public class MgParticleShooter {
	public int color;

	public float angleVariance;

	public Point3 position;

	public Vector3 direction;

	public float speedVariance;

	public float diffX = 0f;

	public float diffY = 0f;

	public float diffZ = 0f;

	public float diffColorR = 255f;

	public float diffColorG = 255f;

	public float diffColorB = 255f;

	public float pointSize;

	/**
	 * Spread of the random size change: 20 gives offsets from -10 to 9 after truncation.
	 */
	public float diffPointSize = 20.0f;

	public float[] rotationMatrix = new float[16];

	/**
	 * Holds direction's x, y and z from the constructor; index 3 stays 0, so the matrix multiply
	 * treats the vector as a direction rather than a point.
	 */
	public float[] directionVector = new float[4];

	public float[] resultVector = new float[4];

	/**
	 * @param position
	 *            这个震动子系统产生粒子的中心位置
	 * @param direction
	 *            这个震动子系统产生粒子的初速度组次单位(0,1)
	 * @param color
	 *            这个震动子系统产生粒子的颜色
	 * @param angleVariance
	 *            粒子随机偏移角度的范围
	 * @param speedVariance
	 *            粒子初速度大小的范围
	 * @param pointSize
	 *            粒子大小
	 */
	@SuppressWarnings("deprecation")
	public MgParticleShooter(Point3 position, Vector3 direction, int color,
			float angleVariance, float speedVariance, float pointSize) {
		this.position = position;
		this.direction = direction;
		this.color = color;
		this.angleVariance = angleVariance;
		this.speedVariance = speedVariance;
		directionVector[0] = direction.x;
		directionVector[1] = direction.y;
		directionVector[2] = direction.z;
		this.pointSize = pointSize;
	}

	public final Random random = new Random();

	/**
	 * 从这个震动子系统中添加粒子
	 * 
	 * @param particleSystem
	 *            粒子系统
	 * @param currentTime
	 *            粒子的起始时间
	 * @param count
	 *            新增的粒子个数
	 */
	public void addParticles(ParticleSystem particleSystem, float currentTime,
			int count) {
		for (int i = 0; i < count; ++i) {
			// Each Euler angle falls randomly within ±angleVariance/2 degrees, so 90 gives ±45°.
			Matrix.setRotateEulerM(rotationMatrix, 0,
					(random.nextFloat() - 0.5f) * angleVariance,
					(random.nextFloat() - 0.5f) * angleVariance,
					(random.nextFloat() - 0.5f) * angleVariance);
			Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0,
					directionVector, 0);
			random.nextFloat();
			if (position == null)
				position = new Point3(0, 0, 0);
			// With position.x 0 and diffX 1, mx lies in [-0.5, 0.5).
			float mx = position.x
					+ ((random.nextFloat() - 0.5f) * diffX);
			// my lies on the upper half of a circle of radius 0.5 centred at (0, -2); the centre
			// height is the constant -2, not position.y. Example: mx 0.3 gives sqrt(0.16) = 0.4,
			// so my = -1.6. If |mx| exceeds 0.5, the argument is negative and Math.sqrt returns
			// NaN.
			float my = (float) (Math.sqrt(0.25f - mx * mx) - 2);
			if (my < -2)
				my = -4 - my;

			Point3 newPosition = new Point3(mx, my, 0);
			// The direction runs from the circle centre to the new position: for (0.3, -1.6) it is
			// (0.3, 0.4, z), of length 0.5 in x and y.
			Vector3 newDirection = new Vector3(newPosition.x,
					newPosition.y - -2, directionVector[2]);

			int newColor;
			int colorR = Color.red(color);
			int colorG = Color.green(color);
			int colorB = Color.blue(color);
			// Each channel moves by a truncated random offset within ±diff/2; a diff of 0 leaves
			// the base colour unchanged.
			int factorColorR = colorR
					+ ((int) ((random.nextFloat() - 0.5f) * diffColorR));
			int factorColorG = colorG
					+ ((int) ((random.nextFloat() - 0.5f) * diffColorG));
			int factorColorB = colorB
					+ ((int) ((random.nextFloat() - 0.5f) * diffColorB));
			// Out-of-range values wrap by 255 rather than clamping: 300 becomes 45 and -20 becomes
			// 235.
			if (factorColorR < 0)
				factorColorR += 255;
			else if (factorColorR > 255)
				factorColorR -= 255;
			if (factorColorG < 0)
				factorColorG += 255;
			else if (factorColorG > 255)
				factorColorG -= 255;
			if (factorColorB < 0)
				factorColorB += 255;
			else if (factorColorB > 255)
				factorColorB -= 255;
			newColor = Color.argb(255, factorColorR, factorColorG, factorColorB);
			// Sizes below 10 are raised to 10: a base of 12 with an offset of -5 gives 7, which
			// becomes 10.
			float ps = pointSize
					+ ((int) ((random.nextFloat() - 0.5f) * diffPointSize));
			if (ps < 10)
				ps = 10;
			// Each particle's start time is set 0.02 before currentTime.
			particleSystem.addParticle(newPosition, newColor, newDirection,
					currentTime - 0.02f, ps);
		}
	}

	public void setPosition(Point3 position) {
		this.position = position;
	}

	public void setDirection(Vector3 direction) {
		this.direction = direction;
	}

	/**
	 * 设置这个震动产生粒子的颜色
	 */
	public void setTextureColor(int color) {
		this.color = color;
	}

	/**
	 * 设置随机偏移角度的范围
	 */
	public void setAngleVariance(float angleVariance) {
		this.angleVariance = angleVariance;
	}

	public void setSpeedVariance(float speedVariance) {
		this.speedVariance = speedVariance;
	}

	public void setPointSize(float pointSize) {
		this.pointSize = pointSize;
	}

	public void setPositionDiff(float diffX, float diffY, float diffZ) {
		this.diffX = diffX;
		this.diffY = diffY;
		this.diffZ = diffZ;
	}

	/**
	 * 设置颜色值的随机数范围
	 */
	public void setColorDiff(float diffR, float diffG, float diffB) {
		this.diffColorR = diffR;
		this.diffColorG = diffG;
		this.diffColorB = diffB;
	}

	/**
	 * 设置粒子大小的随机范围
	 */
	public void setPointSizeDiff(float aDiffSize) {
		this.diffPointSize = aDiffSize;
	}
}
