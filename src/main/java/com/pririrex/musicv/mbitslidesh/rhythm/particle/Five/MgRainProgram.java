/*
 * Builds the shader program for rain particles and loads the particle texture, taking the caller's
 * bitmap when it is present and not recycled, or a drawable resource otherwise. The constructor
 * compiles the inline shaders through ParticleProgram and then looks up the extra theta, location
 * and scale-factor slots. Each frame, after useProgram, setScaleFactor and setUniforms upload the
 * texture, matrix, time, theta and scale. onDestroy deletes the texture once.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Five;

import app.core.ParticleProgram;
import app.core.ShaderLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.pririrex.musicv.mbitslidesh.R;

/**
 * 雨滴粒子特效shader效果
 */
public class MgRainProgram extends ParticleProgram {

    public static final String U_THETA = "u_Theta";
    public static final String A_LOCATION = "a_Location";
    public static final String FACTOR_LOCATION = "scale_factor";

    /**
     * Positions pass through u_Matrix unchanged, so drops move only because the CPU rewrites their
     * vertex data. The direction vector is forwarded unchanged as the per-particle area rectangle.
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
                    "varying vec3 area;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    v_Color = a_Color;\n" +
                    "    area = a_DirectionVector;\n" +
                    "    v_Theta = u_Theta;\n" +
                    "    v_Location = a_Location;\n" +
                    "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n" +
                    "    vec3 currentPosition = a_Position;\n" +
                    "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n" +
                    "    gl_PointSize = a_PointSize;\n" +
                    "}";

    /**
     * Inside each point sprite, only the rectangle x from area.x to area.x+area.y and y from 0 to
     * area.z is textured, inset by 0.02 on every side; everything else is fully transparent.
     * Halving the coordinates and adding v_Location/2 maps that rectangle onto one quarter of the
     * texture. For example, v_Location (1,0) samples u in 0.5–1 and v in 0–0.5.
     */
    public static final String SnowFragmentShader =
            "precision mediump float;\n" +
                    "uniform sampler2D u_TextureUnit;\n" +
                    "varying vec3 v_Color;\n" +
                    "varying float v_ElapsedTime;\n" +
                    "varying float v_Theta;\n" +
                    "varying vec2 v_Location;\n" +
                    "varying vec3 area;\n" +
                    "vec2 rotate(vec2, float);\n" +
                    "void main()\n" +
                    "{\n" +
                    "    vec4 rect = vec4(area.x,0.0,area.x + area.y,area.z);\n" +
                    "    if(gl_PointCoord.x>(rect.r+0.02)&&gl_PointCoord.x<(rect.b - 0.02)&&gl_PointCoord.y>(rect.g+0.02)&&gl_PointCoord.y<(rect.a-0.02)){\n" +
                    "        float x1 = (gl_PointCoord.x - rect.r) / (rect.b - rect.r);\n" +
                    "        float y1 = (gl_PointCoord.y - rect.g) / (rect.a - rect.g);\n" +
                    "        gl_FragColor = texture2D(u_TextureUnit, vec2(x1, 1.0 - y1) / 2.0 + v_Location / 2.0);\n" +
                    "    }else{\n" +
                    "        gl_FragColor = vec4(vec3(0.0), 0.0);\n" +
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

    public final int mThetaLocation;
    public final int mLocation;
    public int scaleFactorLocation;
    /**
     * -1 means no texture is held; onDestroy relies on this value.
     */
    public int mSnowTexId = -1;
    public float rotationSpeed, scaleFactor;


    public MgRainProgram(Context context, Bitmap particleBitmap) {
        super(context, SnowVertexShader, SnowFragmentShader);

        this.rotationSpeed = 0f;
        this.scaleFactor = 1.0f;
        if (particleBitmap != null && !particleBitmap.isRecycled()) {
            mSnowTexId = ShaderLoader.loadTexture(particleBitmap, true);
        } else {
            mSnowTexId = ShaderLoader.loadTexture(context, getParticleResId());
        }
        // These GL lookups need the program linked by the super constructor and a current GL
        // context, so the object must be built on the render thread.
        mThetaLocation = GLES20.glGetUniformLocation(program, U_THETA);
        mLocation = GLES20.glGetAttribLocation(program, A_LOCATION);
        scaleFactorLocation = GLES20.glGetUniformLocation(program, FACTOR_LOCATION);
    }

    public int getLocation() {
        return mLocation;
    }

    /**
     * 资源释放
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resetting to -1 makes a second onDestroy skip the delete.
        if (mSnowTexId != -1) {
            int[] textures = new int[1];
            textures[0] = mSnowTexId;
            android.opengl.GLES20.glDeleteTextures(1, textures, 0);
            mSnowTexId = -1;
        }
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        // Theta is mRotationSpeed + scaleFactor when mRotationSpeed is non-zero, else 0. For
        // example, 2 and 1.5 give 3.5. Because the value depends on mRotationSpeed at the moment
        // of this call, the call order against setmRotationSpeed matters.
        this.rotationSpeed = (this.mRotationSpeed != 0f) ? this.mRotationSpeed + scaleFactor : 0f;
    }

    /**
     * 这里模拟了雨滴的运动速度缩放和旋转特效·
     */
    public void setUniforms(float[] projectionMatrix, float elapsedTime) {
        // The base call uploads the matrix, time and texture. The two extra uniforms follow, and
        // all of them require useProgram to have been called first.
        super.setUniforms(projectionMatrix, elapsedTime, mSnowTexId);
        android.opengl.GLES20.glUniform1f(mThetaLocation, this.rotationSpeed);
        android.opengl.GLES20.glUniform1f(scaleFactorLocation, scaleFactor);
    }

    public int getParticleResId() {
        return R.drawable.rain_2;
    }
}
