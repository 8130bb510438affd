/*
 * Builds the GL shader program that draws each particle as a round, spinning point sprite cut from
 * a shared texture. The constructor hands both shader strings to the parent, loads the sprite
 * texture from the given bitmap or from a drawable, then queries the parent's program handle for
 * the extra uniform and attribute locations. Each frame the owner makes the program current, then
 * calls setScaleFactor and setUniforms, which push the texture id, the spin rate and the scale
 * factor. MgShrinkSystem reads getLocation to bind its per-particle cell attribute, and onDestroy
 * releases the texture.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Six;

import app.core.ParticleProgram;
import app.core.ShaderLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.pririrex.musicv.mbitslidesh.R;

public class MgShrinkProgram extends ParticleProgram {
    public static final String U_THETA = "u_Theta";
    public static final String FACTOR_LOCATION = "scale_factor";
    public static final String A_LOCATION = "a_Location";
    /**
     * A value of -1 means no texture is held; onDestroy checks for it before deleting.
     */
    public int mSnowTexId = -1;
    public final int mThetaLocation;
    public final int mLocation;
    public int scaleFactorLocation;

    //粒子速度旋转倍率 
    public float rotationSpeed = 1.5f;
    //粒子轨迹的放大倍率 
    public float scaleFactor = 1.0f;
    /**
     * Positions pass through unchanged, so all motion comes from MgShrinkSystem.updateLocation
     * rewriting the vertex data on the CPU.
     */
    public static final String SnowVertexShader = ""
            + "uniform mat4 u_Matrix;\n"
            + "uniform float u_Time;\n"
            + "uniform float u_Theta;\n"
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
            + "varying float v_Theta;\n"
            + "varying vec2 v_Location;\n"
            + "void main()\n"
            + "{\n"
            + "    v_Color = a_Color;\n"
            + "    v_Theta = u_Theta;\n"
            + "    v_Location = a_Location;\n"
            + "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n"
            + "    vec3 currentPosition = a_Position;\n"
            + "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n"
            + "    gl_PointSize = a_PointSize;\n"
            + "}";
    /**
     * Fragments farther than 0.4 from the sprite centre become transparent black, which gives a
     * round sprite. Inside that circle the point coordinate is rotated about the centre by elapsed
     * time times theta radians, shifted by the particle's cell location and divided by 3. For
     * example, location (1, 2) samples the centre at (1.5/3, 2.5/3) = (0.5, 0.833). A radius of
     * 0.4 keeps every sample within 0.1 to 0.9 of its cell before the division, so each sprite
     * stays inside one third-wide cell.
     */
    public static final String SnowFragmentShader = ""
            + "precision mediump float;\n"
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
            + "        color = texture2D(u_TextureUnit, (rotate(coord - vec2(0.5), v_ElapsedTime * v_Theta) + vec2(0.5) + v_Location) / 3.0);\n"
            + "    gl_FragColor = color;\n"
            + "}\n"
            + "vec2 rotate(vec2 r, float angle)\n"
            + "{\n"
            + "    vec2 vRot = vec2(cos(angle), sin(angle));\n"
            + "    mat2 textureRot;\n"
            + "    textureRot[0] = vec2(vRot.x, -vRot.y);\n"
            + "    textureRot[1] = vec2(vRot.y, vRot.x);\n"
            + "    return textureRot * r;\n" + "}";


    public MgShrinkProgram(Context context, Bitmap bitmap) {
        super(context, SnowVertexShader, SnowFragmentShader);
        // A recycled bitmap cannot be uploaded, so in that case the drawable from getParticleResId
        // is used instead.
        if (bitmap == null || bitmap.isRecycled()) {
            mSnowTexId = ShaderLoader
                    .loadTexture(context, getParticleResId());
        } else {
            mSnowTexId = ShaderLoader.loadTexture(bitmap, true);
        }

        // A handle of -1 means the name was not found in the linked program; a glUniform1f call on
        // -1 does nothing.
        mThetaLocation = GLES20.glGetUniformLocation(program, U_THETA);
        mLocation = GLES20.glGetAttribLocation(program, A_LOCATION);
        this.scaleFactorLocation = GLES20.glGetUniformLocation(program, FACTOR_LOCATION);
    }

    //获取Location 
    public int getLocation() {
        return mLocation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resetting to -1 keeps a second onDestroy call from deleting the same texture id again.
        if (mSnowTexId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mSnowTexId}, 0);
            mSnowTexId = -1;
        }
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        // The spin is the parent's rotation speed plus the scale factor, unless the parent speed
        // is 0, which keeps the sprite still. For example, a parent speed of 1.0 and a factor of
        // 1.5 give 2.5.
        this.rotationSpeed = mRotationSpeed != 0 ? mRotationSpeed + scaleFactor : 0;
    }

    public void setUniforms(float[] matrix, float elapsedTime) {
        // glUniform writes go to the current program, so useProgram must run before this call.
        super.setUniforms(matrix, elapsedTime, mSnowTexId);
        GLES20.glUniform1f(mThetaLocation, rotationSpeed);
        GLES20.glUniform1f(scaleFactorLocation, scaleFactor);
    }

    /**
     * The fallback sprite drawable, used when no usable bitmap is passed to the constructor.
     */
    public int getParticleResId() {
        return R.drawable.p_start;
    }
}
