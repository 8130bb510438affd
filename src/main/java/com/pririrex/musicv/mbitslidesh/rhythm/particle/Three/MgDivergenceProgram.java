/*
 * Compiles a point-sprite shader pair for particles and holds the uniform and attribute handles
 * and the texture it samples. The vertex shader places each point with u_Matrix and forwards its
 * color, atlas cell and age. The fragment shader cuts each point to a disc and samples one cell of
 * a square texture atlas, turned by age times u_Theta. Construction needs a current GL context,
 * since it compiles shaders, uploads a texture and looks up handles. Each frame, setUniforms must
 * follow useProgram, and onDestroy releases the texture.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Three;

import app.core.ParticleProgram;
import app.core.ShaderLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.pririrex.musicv.mbitslidesh.R;

public class MgDivergenceProgram extends ParticleProgram {

    public static final String SnowVertexShader = "uniform mat4 u_Matrix;\n"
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
     * The atlas is numberPerTexture cells per side, and a_Location picks the cell. With
     * numberPerTexture 4 and cell (2,1), the sprite centre samples (2.5/4, 1.5/4) = (0.625,
     * 0.375). Fragments farther than 0.4 from the sprite centre come out fully transparent.
     */
    public static final String SnowFragmentShader = "precision mediump float;\n"
            + "uniform sampler2D u_TextureUnit;\n"
            + "uniform float numberPerTexture;\n"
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
            + "        color = texture2D(u_TextureUnit, (rotate(coord - vec2(0.5), v_ElapsedTime * v_Theta) + vec2(0.5) + v_Location) / numberPerTexture);\n"
            + "    gl_FragColor = color;\n"
            + "}\n"
            + "vec2 rotate(vec2 r, float angle)\n"
            + "{\n"
            + "    vec2 vRot = vec2(cos(angle), sin(angle));\n"
            + "    mat2 textureRot;\n"
            + "    textureRot[0] = vec2(vRot.x, -vRot.y);\n"
            + "    textureRot[1] = vec2(vRot.y, vRot.x);\n"
            + "    return textureRot * r;\n"
            + "}";
    /**
     * Last factor passed to setScaleFactor, sent to scale_factor on each setUniforms.
     */
    public float scaleFactor = 1.0f;
    /**
     * Angular speed sent to u_Theta, recomputed by setScaleFactor.
     */
    public float rotationSpeed = 1.5f;
    /**
     * -1 marks that no texture is held, so onDestroy deletes it at most once.
     */
    public int mSnowTexId = -1;

    public final int mThetaLocation;
    public final int mNumberPerTexure;
    public final int mLocation;
    public int scaleFactorLocation;

    public static final String A_LOCATION = "a_Location";
    public static final String U_THETA = "u_Theta";
    public static final String U_NUMBERPERTETURE = "numberPerTexture";
    public static final String FACTOR_LOCATION = "scale_factor";
    public MgDivergenceProgram (Context context, Bitmap bitmap) {
        super(context, SnowVertexShader, SnowFragmentShader);

        // A recycled bitmap can't be uploaded, so this falls back to the drawable from
        // getParticleResId.
        if(bitmap != null && !bitmap.isRecycled()){
            mSnowTexId = ShaderLoader.loadTexture(bitmap, true);
        }else {
            mSnowTexId = ShaderLoader.loadTexture(context, getParticleResId());
        }
        // Handles are looked up only after super has linked program, so the shader names must
        // match the constants above.
        mThetaLocation = GLES20.glGetUniformLocation(program, U_THETA);
        mNumberPerTexure = GLES20.glGetUniformLocation(program, U_NUMBERPERTETURE);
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
            GLES20.glDeleteTextures(1, new int[]{
                    mSnowTexId
            }, 0);
            mSnowTexId = -1;
        }
    }

    /**
     * With a base speed of 1.5, a factor of exactly 1 gives 2.5 and any other factor gives 9.5.
     * The new value reaches the shader only on the next setUniforms.
     */
    public void setScaleFactor( float scaleFactor) {
        this.scaleFactor = scaleFactor;
        // rotation stops entirely when the base speed is zero; otherwise speeding up adds a larger boost
        rotationSpeed = (mRotationSpeed == 0) ? 0 : ((scaleFactor ==1)?1:8)+ mRotationSpeed;
    }

    /**
     * number is the count of atlas cells per side and must be positive, since the fragment shader
     * divides by it. Call this after useProgram, because glUniform calls go to the program in use.
     */
    public void setUniforms(float number, float[] matrix, float currentTime) {
        super.setUniforms(matrix, currentTime, mSnowTexId);
        GLES20.glUniform1f(mThetaLocation, rotationSpeed);
        GLES20.glUniform1f(scaleFactorLocation, scaleFactor);
        GLES20.glUniform1f(mNumberPerTexure, number);
    }

    public int getParticleResId() {
        return R.drawable.particle_snow;
    }
}
