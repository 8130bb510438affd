/*
 * Compiles one of four pairs of GLSL particle shaders into a GL program and caches the locations
 * of its uniforms and attributes for the renderer. getInstance picks the shader pair by a type
 * code. useProgram must run before setUniforms, because glUniform calls apply to the program
 * currently in use. The constructor and every GL call need a GL context that is current on the
 * calling thread, and onDestroy frees the program.
 */
package app.core;

import android.content.Context;
import android.opengl.GLES20;

public class ParticleProgram {
    /**
     * These names must match the identifiers declared in the shader sources below; a name that a
     * shader lacks, or that the GLSL compiler drops as unused, yields location -1.
     */
    public static final String A_PARTICLE_START_TIME = "a_ParticleStartTime";
    public static final String A_DIRECTION_VECTOR = "a_DirectionVector";
    public static final String A_POINT_SIZE = "a_PointSize";
    public static final String A_TEXTURE_COORDINATES = "a_TextureCoordinates";
    public static final String U_COLOR = "u_Color";
    public static final String A_POSITION = "a_Position";
    public static final String A_COLOR = "a_Color";
    public static final String U_TEXTURE_UNIT = "u_TextureUnit";
    public static final String U_MATRIX = "u_Matrix";
    public static final String U_TIME = "u_Time";

    // notice we don't hold a reference to a context!
    public final int uMatrixLocation;
    /**
     * Locations are looked up once in the constructor, so each frame can set values without
     * querying by name.
     */
    public final int uTimeLocation;
    public final int uTextureUnitLocation;
    public final int aPositionLocation;
    public final int aColorLocation;
    public final int aDirectionVectorLocation;
    public final int aParticleStartTimeLocation;
    public final int aPointSizeLocation;
    /**
     * -1 marks a deleted program; onDestroy checks it so that repeated calls delete only once.
     */
    public int program = -1;
    public float mRotationSpeed = 0;

    public ParticleProgram(Context context, String vertextShader, String fragmentShader) {
        program = ShaderLoader.buildProgram(vertextShader, fragmentShader);

        uMatrixLocation = GLES20.glGetUniformLocation(program, U_MATRIX);
        uTimeLocation = GLES20.glGetUniformLocation(program, U_TIME);
        uTextureUnitLocation = GLES20.glGetUniformLocation(program, U_TEXTURE_UNIT);

        aPositionLocation = GLES20.glGetAttribLocation(program, A_POSITION);
        aColorLocation = GLES20.glGetAttribLocation(program, A_COLOR);
        aDirectionVectorLocation = GLES20.glGetAttribLocation(program, A_DIRECTION_VECTOR);
        aParticleStartTimeLocation = GLES20.glGetAttribLocation(program, A_PARTICLE_START_TIME);
        aPointSizeLocation = GLES20.glGetAttribLocation(program, A_POINT_SIZE);
    }

    /**
     * Type 1 pairs the straight-line vertex shader with the plain-colour fragment shader, 2 the
     * gravity vertex shader with the fading fragment shader, and 3 gravity with plain colour; any
     * other value gives straight-line with fading. Each call builds a new program, which the
     * caller frees with onDestroy.
     */
    public static ParticleProgram getInstance(Context context, int type) {
        ParticleProgram program;
        if (type == 1) {
            program = new ParticleProgram(context, Particle_vertext_shader, Particle_fragment_shader2);
        } else if (type == 2) {
            program = new ParticleProgram(context, Particle_vertext_shader2, Particle_fragment_shader);
        } else if (type == 3) {
            program = new ParticleProgram(context, Particle_vertext_shader2, Particle_fragment_shader2);
        } else {
            program = new ParticleProgram(context, Particle_vertext_shader, Particle_fragment_shader);
        }
        return program;
    }

    /**
     * Binds textureId to unit 0 and points the sampler at unit 0; the matrix is read from index 0
     * of a column-major array of 16 floats, and elapsedTime becomes u_Time, against which each
     * particle's start time is measured.
     */
    public void setUniforms(float[] matrix, float elapsedTime, int textureId) {
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        GLES20.glUniform1f(uTimeLocation, elapsedTime);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uTextureUnitLocation, 0);
    }

    public void useProgram() {
        GLES20.glUseProgram(program);
    }

    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getColorAttributeLocation() {
        return aColorLocation;
    }

    public int getDirectionVectorAttributeLocation() {
        return aDirectionVectorLocation;
    }

    public int getParticleStartTimeAttributeLocation() {
        return aParticleStartTimeLocation;
    }

    public int getPointSizeAttributeLocation() {
        return aPointSizeLocation;
    }

    public void onDestroy() {
        if (program != -1) {
            GLES20.glDeleteProgram(program);
            program = -1;
        }
    }

    public void setmRotationSpeed(float mRotationSpeed) {
        this.mRotationSpeed = mRotationSpeed;
    }

    /**
     * Moves each particle along its direction by its elapsed time, then drops y by elapsed squared
     * over 20; at elapsed 2 a particle sits 0.2 units lower than on the straight path.
     */
    public static final String Particle_vertext_shader2 = "" +
            "uniform mat4 u_Matrix; " +
            "uniform float u_Time; " +
            "attribute vec3 a_Position;  \n" +
            "attribute vec3 a_Color;\n" +
            "attribute vec3 a_DirectionVector;\n" +
            "attribute float a_ParticleStartTime;\n" +
            "attribute float a_PointSize;\n" +
            "varying vec3 v_Color;\n" +
            "varying float v_ElapsedTime;\n" +
            "void main()                    \n" +
            "{                                \t  \t  \n" +
            "    v_Color = a_Color;\n" +
            "    v_ElapsedTime = u_Time - a_ParticleStartTime;    \n" +
            "    float gravityFactor = v_ElapsedTime * v_ElapsedTime / 20.0;\n" +
            "    vec3 currentPosition = a_Position + (a_DirectionVector * v_ElapsedTime);\n" +
            "    currentPosition.y -= gravityFactor;\n" +
            "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n" +
            "    gl_PointSize = a_PointSize;\n" +
            "}   \n";

    /**
     * Tints the point sprite's texture by the particle colour at full alpha, sampling across the
     * point with gl_PointCoord.
     */
    public static final String Particle_fragment_shader2 = "" +
            "precision mediump float; \n" +
            "uniform sampler2D u_TextureUnit;\n" +
            "varying vec3 v_Color;\n" +
            "varying float v_ElapsedTime;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = vec4(v_Color, 1.0) * texture2D(u_TextureUnit, gl_PointCoord);\n" +
            "}\n";
    /**
     * Works like the gravity variant without the y drop, so particles move in straight lines at
     * constant speed.
     */
    public static final String Particle_vertext_shader = "" +
            "uniform mat4 u_Matrix;\n" +
            "uniform float u_Time;\n" +
            "\n" +
            "attribute vec3 a_Position;  \n" +
            "attribute vec3 a_Color;\n" +
            "attribute vec3 a_DirectionVector;\n" +
            "attribute float a_ParticleStartTime;\n" +
            "attribute float a_PointSize;\n" +
            "varying vec3 v_Color;\n" +
            "varying float v_ElapsedTime;\n" +
            "void main()                    \n" +
            "{                                \t  \t  \n" +
            "    v_Color = a_Color;\n" +
            "    v_ElapsedTime = u_Time - a_ParticleStartTime;    \n" +
            "    vec3 currentPosition = a_Position + (a_DirectionVector * v_ElapsedTime);\n" +
            "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n" +
            "    gl_PointSize = a_PointSize;\n" +
            "}   \n";

    /**
     * Divides the colour by elapsed time, so a particle dims as it ages: at elapsed 4 its colour
     * is at a quarter of its strength, and below elapsed 1 it is scaled up.
     */
    public static final String Particle_fragment_shader = "" +
            "precision mediump float; \n" +
            "uniform sampler2D u_TextureUnit;\n" +
            "varying vec3 v_Color;\n" +
            "varying float v_ElapsedTime;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = vec4(v_Color / v_ElapsedTime, 1.0) * texture2D(u_TextureUnit, gl_PointCoord);\n" +
            "}\n";
}
