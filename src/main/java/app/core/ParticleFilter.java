/*
 * Base GPU filter that draws the input texture as a quad, then lets a subclass blend particles
 * over it. onInit copies emission settings from MgParticleData, onOutputSizeChanged builds a
 * perspective view-projection matrix and records the size, and draw renders the quad before
 * calling onBlendParticle with elapsed seconds. Elapsed time comes from caller-set milliseconds or
 * from System.nanoTime less paused time kept by pause and resume. setParticleData must come before
 * onInit for its values to apply.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.pririrex.musicv.mbitslidesh.rhythm.particle.bean.MgParticleData;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.List;

import org.photoart.lib.filter.gpu.father.GPUImageFilter;

public abstract class ParticleFilter extends GPUImageFilter {
    public Bitmap particleBitmap;
    public MgParticleData particleData;
    public boolean needParticlePos;
    /**
     * Emission defaults, kept when no particle data was set before onInit.
     */
    public float countPerTime = 1.0f;
    public float timeInterval = 5;
    public float[] speed;
    public int rows = 1;
    public int cols = 1;
    public final Context mContext;
    public int mWidth;
    public int mHeight;
    public float mPointSize = 10f;
    public float mPointRange = 10.0f;

    public ParticlePositionSource iParticlePos;

    public boolean mPause;
    public long mPauseTime = 0;

    public float circleX;
    public float circleY;
    public float circleR;

    public ParticleFilter(Context context) {
        // The vertex shader applies the transformMatrix uniform to each position; the fragment
        // shader only samples inputImageTexture.
        super(
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "uniform mat4 transformMatrix;\n" +
                        "\n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}"
        );

        mContext = context;
    }

    public void setParticleData(MgParticleData particleData) {
        this.particleData = particleData;
    }

    @Override
    public void onInit() {
        super.onInit();

        // Without data every setting keeps its default, such as point size 10 and a 1 by 1 grid;
        // point size and range go through ShaderLoader.dpToPx, the rest are copied unchanged.
        if (particleData != null) {
            mPointSize = ShaderLoader.dpToPx(getContext(), particleData.getPointSize());
            mPointRange = ShaderLoader.dpToPx(getContext(), particleData.getSizeRange());
            mRotationSpeed = particleData.getRotateSpeed();
            countPerTime = particleData.getCountPerTime();
            timeInterval = particleData.getTimeInterval();
            speed = particleData.getSpeed();
            rows = particleData.getRows();
            cols = particleData.getCols();
            needParticlePos = particleData.isNeedParticlePos();
            circleX = particleData.getCircleX();
            circleY = particleData.getCircleY();
            circleR = particleData.getCircleR();
        }
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);

        // 初始化投影矩阵
        float ratio = (float) width / height;
        float fov = (float) (45.0 * Math.PI / 180.0); // 视角
        float f = (float) (1.0 / Math.tan(fov / 2.0));
        float n = 1.0f; // 近平面
        float d = 10.0f;  // 远平面
        // Column-major perspective with a 45 degree view, near 1, far 10: 1080 by 1920 gives ratio
        // 0.5625, f about 2.414, entry 0 about 4.29, entry 10 = -11/9, entry 14 = -20/9, and entry
        // 11 = -1 makes w equal -z.
        projectionMatrix[0] = f / ratio;
        projectionMatrix[1] = 0.0f;
        projectionMatrix[2] = 0.0f;
        projectionMatrix[3] = 0.0f;

        projectionMatrix[4] = 0.0f;
        projectionMatrix[5] = f;
        projectionMatrix[6] = 0.0f;
        projectionMatrix[7] = 0.0f;

        projectionMatrix[8] = 0.0f;
        projectionMatrix[9] = 0.0f;
        projectionMatrix[10] = -(d + n) / (d - n);
        projectionMatrix[11] = -1.0f;

        projectionMatrix[12] = 0.0f;
        projectionMatrix[13] = 0.0f;
        projectionMatrix[14] = -(2 * d * n) / (d - n);
        projectionMatrix[15] = 0.0f;

        // 初始化视图矩阵
        Matrix.setIdentityM(viewMatrix, 0);
        // Shifts the scene 5 units along -z, so points at z = 0 sit at depth 5, inside the 1 to 10
        // range.
        Matrix.translateM(viewMatrix, 0, 0, 0, -5f);

        // 计算视图投影矩阵
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

        // setSize writes these same fields without rebuilding the matrices.
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void onDrawArraysPre() {
    }

    @Override
    public void draw(int mGLTextureId, FloatBuffer mGLCubeBuffer, FloatBuffer mGLTextureBuffer) {
        GLES20.glUseProgram(mGLProgId);
        // Queued tasks run only after glUseProgram, so GL calls in them see this filter's program
        // as current.
        runPendingOnDrawTasks();
        // GL errors are only logged, tagged 1 or 2 by check point with the class name; drawing
        // continues.
        int er = GLES20.glGetError();
        if (er != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "1 glGetError: 0x" + Integer.toHexString(er) + " " + getClass().getName());
        }
        if (mIsInitialized) {
            // A texture id of -1 skips binding, so the quad samples whatever is bound on unit 0.
            if (mGLTextureId != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mGLTextureId);
                GLES20.glUniform1i(mGLUniformTexture, 0);
            }
            er = GLES20.glGetError();
            if (er != GLES20.GL_NO_ERROR) {
                Log.e("GLES", "2 glGetError: 0x" + Integer.toHexString(er) + " " + getClass().getName());
            }
            ((Buffer) mGLCubeBuffer).position(0);
            // Two floats per vertex for position and for texture coordinate; the four vertices
            // form one triangle strip.
            GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0,
                    mGLCubeBuffer);
            GLES20.glEnableVertexAttribArray(mGLAttribPosition);
            ((Buffer) mGLTextureBuffer).position(0);
            GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false,
                    0, mGLTextureBuffer);
            GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(mGLAttribPosition);
            GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);

            // Blending is on only while the subclass draws; ONE, ONE_MINUS_SRC_ALPHA expects
            // premultiplied source colors.
            GLES20.glEnable(GLES20.GL_BLEND);

            GLES20.glBlendColor(0, 0, 0, 1);
            GLES10.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            float currentTime;
            // A start of 0 or more means caller-driven time, so start 2000 and current 3500 give
            // 1.5 seconds; otherwise nanoseconds since globalStartTime, less paused time, become
            // seconds.
            if (startTimeMs >= 0) {
                currentTime = (curTimeMs - startTimeMs) / 1000f;

                onBlendParticle(currentTime);
            } else {
                long curTime = System.nanoTime();

                currentTime = (curTime - globalStartTime - mResumeTime) / 1000000000f;

                onBlendParticle(currentTime);
            }

            GLES20.glDisable(GLES20.GL_BLEND);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    /**
     * Laid out for android.opengl.Matrix; viewProjectionMatrix is projection times view, refreshed
     * on each size change.
     */
    public float mRotationSpeed = 0f;
    public final float[] viewProjectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];

    /**
     * Called once per drawn frame, after the quad, with blending on and elapsed seconds.
     */
    public abstract void onBlendParticle(float currentTime);

    /**
     * Setting both makes caller-driven elapsed time start at 0 until setCurTimeMs moves it.
     */
    public void setStartTimeMs(int startTimeMs) {
        this.startTimeMs = startTimeMs;
        this.curTimeMs = startTimeMs;
    }

    /**
     * -1 selects the wall-clock branch in draw.
     */
    public int startTimeMs = -1;
    public int curTimeMs = -1;

    /**
     * Wall-clock origin in nanoTime units; resume adds paused time only while it is positive.
     */
    public long globalStartTime = -1L;

    public boolean isFirstTime = true;

    public int showCnt = 0;

    /**
     * Clears the wall-clock origin and pause bookkeeping; the caller-driven start time is left
     * unchanged.
     */
    public void reStart() {
        globalStartTime = -1L;
        mPauseTime = 0L;
        mResumeTime = 0L;

        isFirstTime = true;
    }

    public void setmRotationSpeed(float mRotationSpeed) {
        this.mRotationSpeed = mRotationSpeed;
    }

    public void setmPointSize(float mPointSize) {
        this.mPointSize = mPointSize;
    }

    public void setmPointRange(float mPointRange) {
        this.mPointRange = mPointRange;
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Only records when the pause began; the paused span is counted when resume runs.
     */
    public final void pause() {
        mPause = true;
        mPauseTime = System.nanoTime();
    }

    /**
     * Total paused nanoseconds, subtracted from wall-clock elapsed time in draw.
     */
    public long mResumeTime = 0L;

    public final void resume() {
        mPause = false;
        // Resuming 2 s after pause adds 2,000,000,000 ns, moving wall-clock elapsed time back by 2
        // s.
        if (mPauseTime > 0 && globalStartTime > 0) {
            mResumeTime += System.nanoTime() - mPauseTime;
        }
    }

    public void setCurTimeMs(int curTimeMs) {
        this.curTimeMs = curTimeMs;
    }

    public void setSpeed(float speed) {
    }

    public int getStartTimeMs() {
        return startTimeMs;
    }

    public Context getContext() {
        return mContext;
    }

    public void setIParticle(ParticlePositionSource iParticlePos) {
        this.iParticlePos = iParticlePos;
    }

    public interface ParticlePositionSource {
        void setWaveData(List<Float> list);
    }
}
