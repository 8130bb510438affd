/*
 * Compiles a point-sprite particle shader, loads the particle texture and looks up the extra
 * uniform and attribute locations that the particle-system class binds. Each vertex is drawn where
 * a_Position puts it. The fragment stage cuts each point to a disc and samples the texture through
 * a rotating coordinate, offset by a per-particle a_Location cell. Each frame, the owning filter
 * calls useProgram, then setScaleFactor, then setUniforms, and it calls onDestroy to free the
 * texture.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Four;

import app.core.ParticleProgram;
import app.core.ShaderLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.pririrex.musicv.mbitslidesh.R;

public class MgLTProgram extends ParticleProgram {
	public static final String A_LOCATION = "a_Location";
	public static final String FACTOR_LOCATION = "scale_factor";
	public static final String U_THETA = "u_Theta";

	/**
	 * gl_Position takes a_Position unchanged, so a particle moves on screen only when its vertex
	 * data changes; v_ElapsedTime is how long the particle has existed, in the units of u_Time.
	 */
	public static final String SnowVertexShader = "uniform mat4 u_Matrix;\n"
			+ "uniform float u_Time;\n" + "uniform float u_Theta;\n"
			+ "\n"
			+ "attribute vec3 a_Position;\n"
			+ "attribute vec3 a_Color;\n"
			+ "attribute vec3 a_DirectionVector;\n"
			+ "attribute float a_ParticleStartTime;\n"
			+ "attribute float a_PointSize;\n"
			+ "attribute vec2 a_Location;\n"
			+ "uniform float scale_factor;\n"
			+ "varying vec3 v_Color;\n"
			+ "varying float v_ElapsedTime;\n"
			+ "varying float v_Theta;\n" + "varying vec2 v_Location;\n" + "void main()\n" + "{\n"
			+ "    v_Color = a_Color;\n" + "    v_Theta = u_Theta;\n"
			+ "    v_Location = a_Location;\n"
			+ "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n"
			+ "    vec3 currentPosition = a_Position;\n"
			+ "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n"
			+ "    gl_PointSize = a_PointSize;\n" + "}";

	/**
	 * Fragments farther than 0.4 from the sprite centre become fully transparent, leaving a disc.
	 * The rotated coordinate plus v_Location is halved, so with v_Location (1,0) a point
	 * coordinate from 0 to 1 samples u from 0.5 to 1. rotate's matrix columns (cos,-sin) and
	 * (sin,cos) give (x cos + y sin, -x sin + y cos), which turns the vector clockwise by angle
	 * radians.
	 */
	public static final String SnowFragmentShader = "precision mediump float;\n"
			+ "uniform sampler2D u_TextureUnit;\n"
			+ "varying vec3 v_Color;\n"
			+ "varying float v_ElapsedTime;\n"
			+ "varying float v_Theta;\n"
			+ "varying vec2 v_Location;\n"
			+ "vec2 rotate(vec2, float);\n"
			+ "void main()\n"
			+ "{\n"
			+ "    vec4 color;\n"
			+ "    vec2 coord = gl_PointCoord;\n"
			+ "    if (length(coord - vec2(0.5)) > 0.4)\n"
			+ "        color = vec4(vec3(0.0), 0.0);\n"
			+ "    else\n"
			+ "        color = texture2D(u_TextureUnit, (rotate(coord - vec2(0.5), v_ElapsedTime * v_Theta) "
			+ "+ vec2(0.5) + v_Location) / 2.0);\n"
			+ "    gl_FragColor = color;\n"
			+ "}\n"
			+ "vec2 rotate(vec2 r, float angle)\n"
			+ "{\n"
			+ "    vec2 vRot = vec2(cos(angle), sin(angle));\n"
			+ "    mat2 textureRot;\n"
			+ "    textureRot[0] = vec2(vRot.x, -vRot.y);\n"
			+ "    textureRot[1] = vec2(vRot.y, vRot.x);\n"
			+ "    return textureRot * r;\n" + "}";

	public final int mThetaLocation;

	// 旋转度
	public float rotationSpeed = 0;
	/**
	 * Texture name, or -1 when none is held; onDestroy resets it to -1, so a second call deletes
	 * nothing.
	 */
	public int mSnowTexId = -1;

	// 缩放比
	public float scaleFactor = 1;

	public int scaleFactorLocation;

	public final int mLocation;

	public int getLocation() {
		return mLocation;
	}

	@SuppressWarnings("deprecation")
	public MgLTProgram(Context context, Bitmap bitmap) {
		super(context, SnowVertexShader, SnowFragmentShader);

		// A null or recycled bitmap falls back to the drawable resource from getParticleResId,
		// which a subclass can override.
		if ((bitmap == null || bitmap.isRecycled())) {
			mSnowTexId = ShaderLoader.loadTexture(context, getParticleResId());
		} else {
			mSnowTexId = ShaderLoader.loadTexture(bitmap, true);
		}
		// These lookups run after super has built program, and setUniforms writes through the
		// handles stored here.
		mThetaLocation = GLES20.glGetUniformLocation(program, U_THETA);
		mLocation = GLES20.glGetAttribLocation(program, A_LOCATION);
		scaleFactorLocation = GLES20.glGetUniformLocation(program,
				FACTOR_LOCATION);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mSnowTexId != -1) {
			int[] textures = new int[1];
			textures[0] = mSnowTexId;
			GLES20.glDeleteTextures(1, textures, 0);
			mSnowTexId = -1;
		}
	}

	public int getParticleResId() {
		return R.drawable.rain_1;
	}

	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
		// Example: mRotationSpeed 2 and scaleFactor 1.5 give 3.5 radians per time unit for
		// u_Theta; mRotationSpeed 0 keeps rotationSpeed at 0, so the texture does not spin however
		// fast the effect runs.
		rotationSpeed = (mRotationSpeed != 0) ? (mRotationSpeed + scaleFactor)
				: 0;
	}

	/**
	 * glUniform writes go to the program currently in use, so useProgram must run before this; the
	 * base call also receives mSnowTexId.
	 */
	public void setUniforms(float[] viewProjectionMatrix, float time) {
		super.setUniforms(viewProjectionMatrix, time, mSnowTexId);
		GLES20.glUniform1f(mThetaLocation, rotationSpeed);
		GLES20.glUniform1f(scaleFactorLocation, scaleFactor);
	}
}
