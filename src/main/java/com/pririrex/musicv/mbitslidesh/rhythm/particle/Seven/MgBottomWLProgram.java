/*
 * Builds the GL program for round colored particles drawn straight in clip space. Texture loading,
 * handle lookup, uniform upload and cleanup mirror MgSnowProgram. The vertex shader ignores
 * u_Matrix, and the fragment shader fills a disc with the particle's vertex color, so on-screen
 * motion comes only from positions that MgBottomWLSystem writes into the vertex data.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Seven;

import app.core.ParticleProgram;
import app.core.ShaderLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.pririrex.musicv.mbitslidesh.R;

/**
 * 圆形彩色粒子的渲染程序
 */
public class MgBottomWLProgram extends ParticleProgram {

    public static final String U_THETA = "u_Theta";
    public static final String A_LOCATION = "a_Location";
    public static final String FACTOR_LOCATION = "scale_factor";


    /**
     * gl_Position uses a_Position as it is, so x and y in -1 to 1 span the viewport and y = -1 is
     * the bottom edge.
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
                    "    gl_Position = vec4(currentPosition, 1.0);\n" +
                    "    gl_PointSize = a_PointSize;\n" +
                    "}";

    /**
     * r is the squared distance from the sprite centre. Above 0.25, a distance over 0.5, the pixel
     * is fully transparent; otherwise it takes v_Color at alpha 0.8, giving a disc that touches
     * the sprite edges. Example: point coord (0.9, 0.5) gives 0.16 and is colored, while (1.0,
     * 0.9) gives 0.41 and is cleared.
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
                    "    float r = (gl_PointCoord.x - 0.5) * (gl_PointCoord.x - 0.5) +" +
                    "(gl_PointCoord.y - 0.5) * (gl_PointCoord.y - 0.5);\n" +
                    "    if(r>0.25){\n" +
                    "        gl_FragColor = vec4(0.0);\n" +
                    "    }else{\n" +
                    "        gl_FragColor = vec4(v_Color.rgb,0.8);\n"+
                    "    }\n" +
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
     * Texture name, -1 when none is held; onDestroy relies on that to delete only once.
     */
    public int mSnowTexId = -1;

    public final int mThetaLocation;

    public final int mLocation;

    /**
     * Starts at 0, and setScaleFactor keeps it 0 while the superclass base rotation is 0.
     */
    public float rotationSpeed = 0f;
    public float scaleFactor = 1.0f;

    public int scaleFactorLocation;

    /**
     * Makes GL calls, so it needs a current GL context. A null or recycled bitmap falls back to
     * the drawable from getParticleResId.
     */
    public MgBottomWLProgram(Context context, Bitmap particleBitmap) {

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
        // Example: base 2 and scale 8 give 10, while base 0 gives 0 whatever the scale.
        rotationSpeed = mRotationSpeed != 0 ? mRotationSpeed + scaleFactor : 0;
    }

    /**
     * useProgram must come first, since glUniform writes to the program in use.
     */
    public void setUniforms(float[] matrix, float elapsedTime) {
        super.setUniforms(matrix, elapsedTime, mSnowTexId);
        GLES20.glUniform1f(mThetaLocation, rotationSpeed);
        GLES20.glUniform1f(scaleFactorLocation, scaleFactor);
    }

    public int getParticleResId() {
        return R.drawable.rain_1;
    }
}
