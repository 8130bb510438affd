/*
 * Builds the GL program that draws each particle as a point sprite cropped to a disc, with its
 * texture turning over time. The constructor compiles the shaders through the parent, loads the
 * sprite texture and looks up the extra uniform and attribute locations. Each frame then sets the
 * rotation factor and uniforms while the program is in use, and onDestroy frees the texture. The
 * texture is read as a 4 by 4 grid of cells, and a_Location chooses the cell for each particle.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.Two;

import app.core.ParticleProgram;
import app.core.ShaderLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.pririrex.musicv.mbitslidesh.R;

public class MgArcProgram extends ParticleProgram {
    public static final String SnowVertexShader = "uniform mat4 u_Matrix;\nuniform float u_Time;\nuniform float u_Theta;\n\nattribute vec3 a_Position;\nattribute vec3 a_Color;\nattribute vec3 a_DirectionVector;\nattribute float a_ParticleStartTime;\nattribute float a_PointSize;\nattribute vec2 a_Location;\nuniform float scale_factor;\nvarying vec3 v_Color;\nvarying float v_ElapsedTime;\nvarying float v_Theta;\nvarying vec2 v_Location;\nvoid main()\n{\n    v_Color = a_Color;\n    v_Theta = u_Theta;\n    v_Location = a_Location;\n    v_ElapsedTime = u_Time - a_ParticleStartTime;\n    vec3 currentPosition = a_Position;\n    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n    gl_PointSize = a_PointSize;\n}";
    /**
     * Fragments farther than 0.4 from the sprite centre are opaque black. The rest sample the
     * texture after the offset from the centre is rotated by elapsed time times u_Theta, then
     * shifted into the cell and divided by 4. For example, the centre (0.5, 0.5) in cell (2, 1)
     * reads (0.625, 0.375).
     */
    public static final String SnowFragmentShader = "precision mediump float;\nuniform sampler2D u_TextureUnit;\nvarying vec3 v_Color;\nvarying float v_ElapsedTime;\nvarying float v_Theta;\nvarying vec2 v_Location;\nvec2 rotate(vec2, float);\nvoid main()\n{\n    vec4 color;\n    vec2 coord = gl_PointCoord;\n    if (length(coord - vec2(0.5)) > 0.4)\n        color = vec4(vec3(0.0), 1.0);\n    else\n        color = texture2D(u_TextureUnit, (rotate(coord - vec2(0.5), v_ElapsedTime * v_Theta) + vec2(0.5) + v_Location) / 4.0);\n    gl_FragColor = color;\n}\nvec2 rotate(vec2 r, float angle)\n{\n    vec2 vRot = vec2(cos(angle), sin(angle));\n    mat2 textureRot;\n    textureRot[0] = vec2(vRot.x, -vRot.y);\n    textureRot[1] = vec2(vRot.y, vRot.x);\n    return textureRot * r;\n}";

    public static final String U_THETA = "u_Theta";
    public static final String FACTOR_LOCATION = "scale_factor";
    public final int mThetaLocation;
    public int scaleFactorLocation;

    public static final String A_LOCATION = "a_Location";
    public final int mLocation;
    public int mSnowTexId = -1;
    public float rotationSpeed = 1.5f;
    public float scaleFactor = 1f;

    public MgArcProgram(Context context, Bitmap bitmap) {
        super(context, SnowVertexShader, SnowFragmentShader);

        // A recycled bitmap cannot be uploaded, so it falls back to the drawable from
        // getParticleResId, the same as a null one.
        if (bitmap != null && !bitmap.isRecycled()) {
            mSnowTexId = ShaderLoader.loadTexture(bitmap, true);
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
        // The -1 sentinel makes a second call skip the deletion.
        if (mSnowTexId != -1) {
            int[] texs = new int[]{mSnowTexId};
            GLES20.glDeleteTextures(1, texs, 0);
            mSnowTexId = -1;
        }
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        // A zero base speed keeps the texture still whatever the factor. Otherwise the factor is
        // added, so base 1.5 and factor 1 give 2.5.
        if (mRotationSpeed != 0) {
            rotationSpeed = mRotationSpeed + scaleFactor;
        } else {
            rotationSpeed = 0;
        }
    }

    public void setUniforms(float[] matrix, float elapsedTime) {
        super.setUniforms(matrix, elapsedTime, mSnowTexId);
        GLES20.glUniform1f(mThetaLocation, rotationSpeed);
        GLES20.glUniform1f(scaleFactorLocation, scaleFactor);
    }

    public int getParticleResId() {
        return R.drawable.particle_snow;
    }
}
