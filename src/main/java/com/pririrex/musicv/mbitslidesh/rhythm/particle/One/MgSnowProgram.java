/*
 * Builds the GL program that draws each snow particle as a round point sprite cut from a 4×4
 * texture atlas and spun over time. The constructor compiles the shaders through the superclass,
 * loads the atlas texture and looks up the extra handles. Each frame a caller uses the program,
 * calls setScaleFactor, then setUniforms, while the paired particle system feeds a_Location with
 * each particle's atlas cell.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.One;

import app.core.ParticleProgram;
import app.core.ShaderLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.pririrex.musicv.mbitslidesh.R;

/**
 * 雪花粒子的渲染程序
 */
public class MgSnowProgram extends ParticleProgram {

    public static final String U_THETA = "u_Theta";
    public static final String A_LOCATION = "a_Location";
    public static final String FACTOR_LOCATION = "scale_factor";


    /**
     * Positions are only transformed by u_Matrix, not moved along a_DirectionVector; v_ElapsedTime
     * is the particle's age, u_Time minus its start time, which the fragment stage turns into a
     * rotation angle.
     */
    public static final String SnowVertexShader =
            "uniform mat4 u_Matrix;\n" +
                    "uniform float u_Time;\n" +
                    "uniform float u_Theta;\n" +
                    "\n" +
                    "attribute vec3 a_Position;\n" +
                    "attribute vec3 a_Color;\n" +
                    "attribute vec3 a_DirectionVector;\n" +
                    "attribute float a_ParticleStartTime;\n" +
                    "attribute float a_PointSize;\n" +
                    "attribute vec2 a_Location;\n" +
                    "uniform float scale_factor;\n" +
                    "varying vec3 v_Color;\n" +
                    "varying float v_ElapsedTime;\n" +
                    "varying float v_Theta;\n" +
                    "varying vec2 v_Location;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    v_Color = a_Color;\n" +
                    "    v_Theta = u_Theta;\n" +
                    "    v_Location = a_Location;\n" +
                    "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n" +
                    "    vec3 currentPosition = a_Position;\n" +
                    "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n" +
                    "    gl_PointSize = a_PointSize;\n" +
                    "}";


    /**
     * Beyond radius 0.4 from the sprite centre the pixel is opaque black. Inside it, the point
     * coordinate is rotated about the centre by age × u_Theta, shifted by the cell in v_Location
     * and divided by 4, so each particle samples one atlas cell. Example: cell (2,1) at the centre
     * gives (0.5+2, 0.5+1)/4 = (0.625, 0.375).
     */
    public static final String SnowFragmentShader =
            "precision mediump float;\n" +
                    "uniform sampler2D u_TextureUnit;\n" +
                    "varying vec3 v_Color;\n" +
                    "varying float v_ElapsedTime;\n" +
                    "varying float v_Theta;\n" +
                    "varying vec2 v_Location;\n" +
                    "vec2 rotate(vec2, float);\n" +
                    "void main()\n" +
                    "{\n" +
                    "    vec4 color;\n" +
                    "    vec2 coord = gl_PointCoord;\n" +
                    "    if (length(coord - vec2(0.5)) > 0.4)\n" +
                    "        color = vec4(vec3(0.0), 1.0);\n" +
                    "    else\n" +
                    "        color = texture2D(u_TextureUnit, (rotate(coord - vec2(0.5), v_ElapsedTime * v_Theta) + vec2(0.5) + v_Location) / 4.0);\n" +
                    "    gl_FragColor = color;\n" +
                    "}\n" +
                    "vec2 rotate(vec2 r, float angle)\n" +
                    "{\n" +
                    "    vec2 vRot = vec2(cos(angle), sin(angle));\n" +
                    "    mat2 textureRot;\n" +
                    "    textureRot[0] = vec2(vRot.x, -vRot.y);\n" +
                    "    textureRot[1] = vec2(vRot.y, vRot.x);\n" +
                    "    return textureRot * r;\n" +
                    "}";


    /**
     * GL texture name of the atlas; -1 means none is held, which onDestroy checks so it deletes at
     * most once.
     */
    public int mSnowTexId = -1;

    public final int mThetaLocation;
    public final int mLocation;

    public float rotationSpeed = 1.5f;
    public float scaleFactor = 1.0f;

    public int scaleFactorLocation;

    /**
     * Runs GL calls, so it needs a current GL context. A null or recycled bitmap falls back to the
     * drawable from getParticleResId.
     */
    public MgSnowProgram(Context context, Bitmap particleBitmap) {

        super(context, SnowVertexShader, SnowFragmentShader);
        if (particleBitmap != null && !particleBitmap.isRecycled()) {
            mSnowTexId = ShaderLoader.loadTexture(particleBitmap, true);
        } else {
            mSnowTexId = ShaderLoader.loadTexture(context, getParticleResId());
        }
        mThetaLocation = GLES20.glGetUniformLocation(program, U_THETA);
        mLocation = GLES20.glGetAttribLocation(program, A_LOCATION);
        scaleFactorLocation = GLES20.glGetUniformLocation(program, FACTOR_LOCATION);
    }

    public int getLocation() {
        return mLocation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSnowTexId != -1) {
            int[] ids = {mSnowTexId};
            GLES20.glDeleteTextures(1, ids, 0);
            mSnowTexId = -1;
        }
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        // Offsets the superclass base rotation by the scale, and a base of 0 keeps the sprite
        // still. Example: base 1.5 and scale 2 give 3.5.
        rotationSpeed = mRotationSpeed != 0 ? mRotationSpeed + scaleFactor : 0;
    }

    /**
     * glUniform writes go to the program in use, so useProgram must come first.
     */
    public void setUniforms(float[] matrix, float elapsedTime) {
        super.setUniforms(matrix, elapsedTime, mSnowTexId);
        GLES20.glUniform1f(mThetaLocation, rotationSpeed);
        GLES20.glUniform1f(scaleFactorLocation, scaleFactor);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are set.
     */
    public int getParticleResId() {
        return R.drawable.particle_snow;
    }
}
