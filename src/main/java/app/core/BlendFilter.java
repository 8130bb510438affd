/*
 * A GLES 2.0 filter that draws a textured quad through one fragment shader, with the shader's
 * sample point remapped by a packed 4x4 uniform and a fill colour used outside it. draw takes one
 * of two single-pass paths: for Java blendMode 1 it builds a Frame with createFrame and draws it
 * with drawQuad, and otherwise it calls drawWithTextures. drawPass handles blendMode 2 by
 * rendering up to two stages into offscreen framebuffers from initFramebuffers, then compositing
 * into the target framebuffer. createFrame turns keyframe arrays (through interpolate) or a
 * particle system (through applyParticles) into per-frame vertices, colour and matrix. GL
 * locations come from onInit or bindProgramLocations, and offscreen textures are freed by
 * releaseTargets on resize and destroy.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Most state is public and mutable, and drawPass temporarily swaps several of these fields per
 * pass, so callers should not rely on them mid-draw.
 */
public class BlendFilter extends BaseFilter {

    /**
     * Used only when isLoadShader is true: onInitialized compiles this pair into program, which
     * drawPass can switch to for its stage passes.
     */
    public String vertexShader;

    public String fragmentShader;

    @Override
    public void onDrawArraysPre() {
    }

    /**
     * Uniform locations for the extra shader inputs; onInit fills them from getProgram(), and
     * bindProgramLocations refreshes them for whichever program it switches to, since locations
     * differ between programs.
     */
    public int blendModeLocation;
    public int mixCoefLocation;
    public int newColorLocation;
    public int scalePosLocation;

    /**
     * Only 1 and 2 change the Java path: draw builds a colour frame for 1, drawPass runs the
     * staged path for 2, and any other value goes straight to drawWithTextures. It is separate
     * from the shader uniform of the same name, which drawQuad always uploads as 0.
     */
    public int blendMode = 0;// 1.填充颜色 2.多层绘制
    /**
     * Id of the optional program built from vertexShader and fragmentShader; -1 means none, and
     * onInit and onDestroy delete it and reset it to -1.
     */
    public int program = -1;

    // 加载着色
    public boolean isLoadShader = false;
    /**
     * Multiplied into frame.opacity at the end of applyParticles.
     */
    public float opacity = 1.0f;
    /**
     * Built once in onInit: standard and vertically flipped texture coordinates plus a full-screen
     * quad, used when drawPass draws its own offscreen textures instead of the caller's buffers.
     */
    public FloatBuffer textureCoordBuffer = null;
    public FloatBuffer flippedTextureCoordBuffer = null;
    public FloatBuffer vertexBuffer = null;
    /**
     * When set, each new particle's speeds, rotation speed and life step are halved at spawn, so
     * it moves and fades at half rate.
     */
    public boolean halfScale = false;
    /**
     * Its maxSize is the total length that createFrame spreads durations over, and its count
     * decides how many output framebuffers drawWithTextures allocates. drawPass replaces it for
     * each pass, so it must be non-null whenever a config with durations reaches createFrame.
     */
    public BoundedConfig inputTexture = null;
    /**
     * width / height as floats; a zero height gives Infinity, or NaN when both are zero.
     */
    public float aspectRatio = 1f;
    /**
     * Passed as progress to createFrame in draw; drawPass forces 1 for the first stage and 0 for
     * the second, then restores the cached value for the final pass.
     */
    public float mixture = 0.0f;
    /**
     * GL texture ids deleted one by one in onDestroy; entries of -1 are skipped.
     */
    public int[] extraTextures;
    /**
     * Particle textures are picked at random from this list, and drawPass reassigns it per pass
     * (pendingTargets, passTargets, then a fresh list for the final pass).
     */
    public List<Target> inputTargets = null;
    /**
     * Live particles persist across calls: applyParticles tops the list up to particleCount and
     * removes any whose life reaches zero or that have no texture.
     */
    public List<Particle> particles = null;
    /**
     * Accepted lengths are 3 (alpha forced to 1) or 4; any other length yields opaque black.
     */
    public float[] backgroundColor = null;
    /**
     * pointsSet gates createFrame's use of the values below. Each pair feeds one matrix slot:
     * scaleX and startScale slot 0, rotationScale and endScale slot 1, pointB and startPointA
     * slots 2 and 3, pointC and startPointC slots 4 and 5.
     */
    public boolean pointsSet = false;
    public float startScale = 1.0f;
    public float scaleX = 1.0f;
    public float endScale = 1.0f;
    public float rotationScale = 1.0f;
    public PointF startPointA = new PointF(0,0);
    public PointF pointB = new PointF(0,0);
    public PointF startPointC = new PointF(0,0);
    public PointF pointC = new PointF(0,0);
    /**
     * Copied into each frame's matrix before entries 0 to 5 are overwritten, so it must hold at
     * least 16 floats; its entry 15 reaches the shader as the sub-mode selector.
     */
    public float[] baseMatrix = null;
    /**
     * drawPass reads each layer's stageConfig, scale and offset, and for the first layer also its
     * mask; a non-null stageConfig adds a stage pass.
     */
    public Layer firstLayer = null;
    public Layer secondLayer = null;

    /**
     * Parallel arrays of equal length from initFramebuffers: texture i is the colour attachment of
     * framebuffer i. These two arrays own the GL objects.
     */
    public int[] framebuffers;
    public int[] textures;
    /**
     * Per-pass target lists for drawPass: pendingTargets feeds the first stage, passTargets the
     * second stage (and the default pre-treated texture), defaultTargets the final pass.
     */
    public List<Target> pendingTargets = null;
    public List<Target> passTargets = null;
    public List<Target> defaultTargets = null;
    /**
     * inputTexture for drawPass's final pass; when null, the final pass calls drawQuad directly
     * and skips drawWithTextures.
     */
    public BoundedConfig defaultTexture = null;
    /**
     * Ids copied from framebuffers and textures (either all of them or those after the stage
     * slots), so releaseTargets only drops these references and deletes through the owning arrays.
     */
    public int[] outputFramebuffers;
    public int[] outputTextures;
    /**
     * targetFramebuffer and boundFramebuffer hold framebuffer ids, with -1 meaning none yet.
     */
    public int targetFramebuffer = -1;
    public int boundFramebuffer = -1;

    /**
     * The incoming startPoint is copied first, and scalePoint always returns a new PointF, so the
     * caller's points are never modified. A null point becomes the origin. Because scaleX copies
     * startScale and pointB is built from the same point, pointB and startPointA end up equal.
     * Example: startScale 2 with startPoint (0.1, 0.2) gives (0.6, 0.7) for both.
     */
    public void setPoints(float startScale, float endScale, float rotationScale, PointF startPoint, PointF startPointCC, PointF pointCC) {
        PointF pointA = startPoint == null ? null : new PointF(startPoint.x, startPoint.y);
        this.pointsSet = true;
        this.startScale = startScale;
        this.scaleX = startScale;
        this.endScale = endScale;
        this.rotationScale = rotationScale;
        if (startPoint == null) {
            this.startPointA = new PointF(0, 0);
        } else {
            this.startPointA = scalePoint(this.startScale, startPoint);
        }
        if (pointA == null) {
            this.pointB = new PointF(0, 0);
        } else {
            this.pointB = scalePoint(this.scaleX, pointA);
        }
        if (startPointCC == null) {
            this.startPointC = new PointF(0, 0);
        } else {
            this.startPointC = scalePoint(this.endScale, startPointCC);
        }
        if (pointCC == null) {
            this.pointC = new PointF(0, 0);
        } else {
            this.pointC = scalePoint(this.rotationScale, pointCC);
        }
    }

    /**
     * Shifts both coordinates by 0.5 * (scale - 1): scale 1 leaves the point unchanged, scale 3
     * adds 1 to each coordinate, scale 0 subtracts 0.5.
     */
    public PointF scalePoint(float physicalScale, PointF pointF) {
        float length = 0.5f * physicalScale;
        return new PointF(pointF.x + length - 0.5f, pointF.y + length - 0.5f);
    }

    /**
     * Per-particle state advanced once per applyParticles call; life is also emitted as the
     * particle's alpha, and textureIndex -1 means no texture, which keeps the particle from being
     * kept or drawn.
     */
    public class Particle {
        public float life = 1.0f;
        public float lifeStep = 0.0f;
        public int heading = 0;
        public float x = 0.0f;
        public float y = 0.0f;
        public float speedX = 0.0f;
        public float speedY = 0.0f;
        public float rotation = 0.0f;
        public float rotationSpeed = 0.0f;
        public float scale = 1.0f;
        public int textureIndex = -1;
    }

    /**
     * Per-draw parameters produced by createFrame; of these, drawQuad reads only color (when it
     * has four entries) and matrix.
     */
    public class Frame {
        public int layerCount = 2;
        public String drawMode = "TRIANGLE_STRIP";
        public float[] matrix;
        public int offset = 0;
        public int startIndex = 0;
        public int vertexCount = 4;
        public float opacity = 1.0f;
        public int sourceMode = -1;
        public float[] color;
        public boolean flipped = false;
        public int repeatCount = 1;
        public List<Float> alphas;
        public List<Integer> textureIds;    // particles
        public List<FloatBuffer> vertexBuffers;
        public List<FloatBuffer> texCoordBuffers;
        public int[] blendFunc;
    }

    public BlendFilter() {
        // The vertex shader multiplies position by transformMatrix and forwards three coordinate
        // sets. The fragment shader branches on ranges of the float blendMode uniform: below 0.5
        // it remaps the sample point as ((s - 1) * 0.5 + p) / s + offset and writes newColor where
        // that leaves [0,1]; with s 2 and offset 0, p from 0 to 1 maps to 0.25 to 0.75, a 2x zoom
        // on the centre. Higher ranges tint, premultiply, overlay, screen, crossfade two remapped
        // sources or mask-mix, with scalePos[3].w choosing the sub-mode.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "attribute vec4 inputTextureCoordinate2;\n" +
                "attribute vec4 inputTextureCoordinate3;\n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec2 textureCoordinate2;\n" +
                "varying vec2 textureCoordinate3;\n" +
                "uniform mat4 transformMatrix;\n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
                "    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
                "}",
                "varying highp vec2 textureCoordinate;" +
                "varying highp vec2 textureCoordinate2;" +
                "varying highp vec2 textureCoordinate3;" +
                "uniform sampler2D inputImageTexture;" +
                "uniform sampler2D inputImageTexture2;" +
                "uniform sampler2D inputImageTexture3;" +
                "uniform lowp float mixCOEF;" +
                "uniform lowp float blendMode;" +
                "uniform lowp vec4 newColor;" +
                "uniform highp mat4 scalePos;" +
                "void main(){\n" +
                "    highp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    if(blendMode < 0.5){ \n" +
                "       highp vec2 pt1 = vec2(textureCoordinate.x,textureCoordinate.y);\n" +
                "       pt1.x = ((scalePos[0].x - 1.0)*0.5 + pt1.x)/scalePos[0].x + scalePos[0].z;\n" +
                "       pt1.y = ((scalePos[0].x - 1.0)*0.5 + pt1.y)/scalePos[0].x + scalePos[0].w;\n" +
                "       if(pt1.x>1.0 || pt1.y>1.0 || pt1.x<0.0 || pt1.y<0.0){\n" +
                "           gl_FragColor = newColor;" +
                "       }else{" +
                "           gl_FragColor = texture2D(inputImageTexture, pt1);\n" +
                "       }" +
                "    }else if(blendMode < 1.5){ \n" +
                "       gl_FragColor = vec4(newColor.rgb*base.a*mixCOEF, base.a*mixCOEF);\n" +
                "    }else if(blendMode < 2.5){ \n" +
                "       gl_FragColor = vec4(base.rgb*base.a*mixCOEF,base.a*mixCOEF);\n" +
                "    }else if(blendMode < 3.5){ \n" +
                "       highp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "       gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a*mixCOEF),base.a);\n" +
                "    }else if(blendMode < 4.5){ \n" +
                "       highp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "       gl_FragColor = vec4(1.0 - (1.0 - overlay.rgb * mixCOEF)*(1.0 - base.rgb),base.a);\n" +
                "    }else if(blendMode < 5.5){ \n" +
                "       highp vec2 pt1 = vec2(textureCoordinate.x,textureCoordinate.y);\n" +
                "       pt1.x = ((scalePos[0].x - 1.0)*0.5 + pt1.x)/scalePos[0].x + scalePos[0].z;\n" +
                "       pt1.y = ((scalePos[0].x - 1.0)*0.5 + pt1.y)/scalePos[0].x + scalePos[0].w;\n" +
                "       if(pt1.x>1.0 || pt1.y>1.0 || pt1.x<0.0 || pt1.y<0.0){\n" +
                "           base = newColor;\n" +
                "       }else{\n" +
                "           base = texture2D(inputImageTexture, pt1);\n" +
                "       }\n" +
                "       highp vec2 pt2 = vec2(textureCoordinate3.x,textureCoordinate3.y);" +
                "       highp vec4 overlay = vec4(0.0);\n" +
                "       pt2.x = ((scalePos[0].y - 1.0)*0.5 + pt2.x)/scalePos[0].y + scalePos[1].x;\n" +
                "       pt2.y = ((scalePos[0].y - 1.0)*0.5 + pt2.y)/scalePos[0].y + scalePos[1].y;\n" +
                "       if(pt2.x>1.0 || pt2.y>1.0 || pt2.x<0.0 || pt2.y<0.0){" +
                "           overlay = newColor;" +
                "       }else{" +
                "           overlay = texture2D(inputImageTexture3, pt2);\n" +
                "       }" +
                "        highp vec4 trans = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "        if(scalePos[3].w<0.5){" +
                "           gl_FragColor = vec4(mix(base.rgb,overlay.rgb,trans.r), 1.0);\n" +
                "        }else if(scalePos[3].w<1.5){" +
                "           gl_FragColor = vec4(mix(overlay.rgb,base.rgb,trans.r), 1.0);\n" +
                "        }else if(scalePos[3].w<2.5){" +
                "           gl_FragColor = vec4(mix(overlay.rgb,base.rgb,trans.a), 1.0);\n" +
                "        }else if(scalePos[3].w<3.5){" +
                "           gl_FragColor = vec4(mix(base.rgb,overlay.rgb,trans.a), 1.0);\n" +
                "        }else if(scalePos[3].w<4.5){" +
                "           gl_FragColor = vec4(mix(base.rgb,overlay.rgb,mixCOEF), 1.0);\n" +
                "        }else if(scalePos[3].w<5.5){" +
                "           if(trans.r*mixCOEF>0.5){" +
                "               gl_FragColor = overlay*mixCOEF;" +
                "           }else{" +
                "               gl_FragColor = base*mixCOEF;" +
                "           }}else{" +
                "           if(trans.a*mixCOEF>0.5){" +
                "               gl_FragColor = overlay*mixCOEF;" +
                "           }else{" +
                "               gl_FragColor = base*mixCOEF;" +
                "           }}" +
                "    }else if(blendMode < 8.5){ \n" +
                "       highp vec4 src = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "       highp vec4 mask = texture2D(inputImageTexture3, textureCoordinate3);\n" +
                "        if(scalePos[3].w < 0.5){" +
                "           gl_FragColor = vec4(mix(newColor.rgb,src.rgb,mask.a)*mixCOEF, src.a*mask.a*mixCOEF);\n" +
                "        }else if(scalePos[3].w < 1.5){" +
                "           gl_FragColor = vec4(mix(src.rgb,newColor.rgb,mask.a)*mixCOEF, src.a*(1.0 - mask.a)*mixCOEF);\n" +
                "        }else if(scalePos[3].w < 2.5){" +
                "           if(mask.a*mixCOEF>0.5){" +
                "               gl_FragColor = src*mixCOEF;" +
                "           }else{" +
                "               gl_FragColor = newColor*mixCOEF;" +
                "           }" +
                "        }else if(scalePos[3].w < 3.5){" +
                "           if(mask.a*mixCOEF<0.5){" +
                "               gl_FragColor = src*mixCOEF;" +
                "           }else{" +
                "               gl_FragColor = vec4(newColor.rgb*mixCOEF,newColor.a*mixCOEF);" +
                "           }" +
                "        }else if(scalePos[3].w < 4.5){" +
                "           gl_FragColor = vec4(mix(src.rgb,newColor.rgb,mask.r)*mixCOEF, (1.0 - mask.r)*src.a*mixCOEF);\n" +
                "        }else if(scalePos[3].w < 5.5){" +
                "           gl_FragColor = vec4(mix(newColor.rgb,src.rgb,mask.r)*mixCOEF, mask.r*src.a*mixCOEF);\n" +
                "        }else if(scalePos[3].w < 6.5){" +
                "           gl_FragColor = vec4(mix(src.rgb,newColor.rgb,mask.r)*mixCOEF, src.a*mixCOEF);\n" +
                "        }else{\n" +
                "           gl_FragColor = vec4(mix(newColor.rgb,src.rgb,mask.r)*mixCOEF, src.a*mixCOEF);\n" +
                "        }" +
                "    }else if(blendMode < 9.5){ \n" +
                "        gl_FragColor = newColor*mixCOEF;" +
                "    }else{\n" +
                "        gl_FragColor = base;\n" +
                "    }\n" +
                "}");
        this.blendMode = 0;
    }

    /**
     * Builds one frame for a given progress. With no particles (null config or particleCount at
     * most 0) it fills the matrix and, when config exists, keyframe-driven vertices, colour and
     * opacity; otherwise it delegates to applyParticles. A glTextureId of -100 means the vertex
     * and texture coordinates are read from glVerBuf and floatBuffer rather than the defaults.
     */
    public final Frame createFrame(Input input, Config config, int glTextureId, FloatBuffer glVerBuf, FloatBuffer floatBuffer, float progress) {
        Frame frame = new Frame();
        frame.textureIds = new ArrayList<Integer>();
        frame.vertexBuffers = new ArrayList<FloatBuffer>();
        frame.texCoordBuffers = new ArrayList<FloatBuffer>();
        frame.matrix = new float[16];
        for (int i = 0; i < 16; i++) {
            frame.matrix[i] = 0.0f;
        }
        // Copying baseMatrix first means entries 6 to 15, including the shader's sub-mode at 15,
        // come from it; without it they stay 0.
        if (this.baseMatrix != null) {
            for (int i = 0; i < 16; i++) {
                frame.matrix[i] = this.baseMatrix[i];
            }
        }

        // The shader reads this matrix column by column, so entries 0 and 1 are the first and
        // second source scales (scalePos[0].x and .y), 2 and 3 the first source's offset, 4 and 5
        // the second's. Resetting 0 to 5 here yields scale 1 and offset 0 unless the pointsSet
        // branch overrides them.
        frame.matrix[0] = 1.0f;
        frame.matrix[1] = 1.0f;
        frame.matrix[2] = 0.0f;
        frame.matrix[3] = 0.0f;
        frame.matrix[4] = 0.0f;
        frame.matrix[5] = 0.0f;
        if (config == null || config.particleCount <= 0) {
            // All four points must be non-null; setPoints never leaves them null, but the fields
            // are public and can be assigned directly.
            if (this.pointsSet && this.pointB != null && this.startPointA != null && this.pointC != null && this.startPointC != null) {
                frame.matrix[0] = StringUtils.lerp(this.scaleX, this.startScale, progress, this.startScale);
                frame.matrix[1] = StringUtils.lerp(this.rotationScale, this.endScale, progress, this.endScale);
                frame.matrix[2] = StringUtils.lerp(this.pointB.x, this.startPointA.x, progress, this.startPointA.x);
                frame.matrix[3] = StringUtils.lerp(this.pointB.y, this.startPointA.y, progress, this.startPointA.y);
                frame.matrix[4] = StringUtils.lerp(this.pointC.x, this.startPointC.x, progress, this.startPointC.x);
                frame.matrix[5] = StringUtils.lerp(this.pointC.y, this.startPointC.y, progress, this.startPointC.y);
            }
            // Lands in scalePos[3].z, which no branch of the fragment shader reads.
            frame.matrix[14] = progress;
            // The path draw uses: with no config only the matrix and, for blendMode 1, a fill
            // colour are set.
            if (config == null) {
                if (this.blendMode == 1) {
                    float[] colorBuf = null;
                    if (this.backgroundColor == null) {
                        // 背景黑色
                        colorBuf = new float[4];
                        colorBuf[0] = 0.0f;
                        colorBuf[1] = 0.0f;
                        colorBuf[2] = 0.0f;
                        colorBuf[3] = 1.0f;
                    } else if (this.backgroundColor.length == 3) {
                        colorBuf = new float[]{this.backgroundColor[0], this.backgroundColor[1], this.backgroundColor[2], 1.0f};
                    } else if (this.backgroundColor.length == 4) {
                        colorBuf = new float[]{this.backgroundColor[0], this.backgroundColor[1], this.backgroundColor[2], this.backgroundColor[3]};
                    } else {
                        colorBuf = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
                    }
                    frame.color = colorBuf;
                }
                return frame;
            }
            if (config.inputIndex >= 0 && input != null) {
                throw null;
            }
            if (input != null) {
                throw null;
            }
            // When no explicit timeline exists, one is built from durations, with -1 entries
            // splitting whatever maxSize leaves after the fixed ones. Example: maxSize 1000 and
            // durations {200, -1, -1} give a share of 400 each, then timeline {0, 0.2, 0.6, 1.0}.
            // Integer division truncates, so three auto entries in 1000 get 333 each and the last
            // key is 0.999.
            float[] timeline = config.timeline;
            if (timeline == null && config.durations != null) {
                int[] duration = new int[config.durations.length];
                long fixedTotal = 0;
                int autoCount = 0;
                for (int i = 0; i < config.durations.length; i++) {
                    duration[i] = config.durations[i];
                    if (duration[i] == -1) {
                        autoCount++;
                    } else {
                        fixedTotal += duration[i];
                    }
                }
                if (autoCount > 0) {
                    long share = (this.inputTexture.maxSize - fixedTotal) / autoCount;
                    // Fixed durations larger than maxSize would give a negative share; clamping to
                    // 0 makes auto segments zero-length.
                    if (share < 0) {
                        share = 0;
                    }
                    for (int i = 0; i < config.durations.length; i++) {
                        if (duration[i] == -1) {
                            duration[i] = (int) share;
                        }
                    }
                }
                timeline = new float[(duration.length + 1)];
                timeline[0] = 0.0f;
                // Dividing by the larger of maxSize and the fixed total keeps the last key at or
                // below 1. Example: maxSize 100 with durations {150, 50} divides by 200, giving
                // {0, 0.75, 1.0}.
                long divisor = this.inputTexture.maxSize;
                if (divisor < fixedTotal) {
                    divisor = fixedTotal;
                }
                long elapsed = 0;
                for (int i = 1; i < timeline.length; i++) {
                    elapsed += (long) duration[i - 1];
                    timeline[i] = (((float) elapsed) * 1.0f) / ((float) divisor);
                }
            }
            float tx = 0.0f;
            float ty = 0.0f;
            float sx = 1.0f;
            float sy = 1.0f;
            float sz = 1.0f;
            float rz = 0.0f;
            // Default full-screen quad as four x,y pairs in triangle-strip order.
            float[] coords = new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
            // get(float[]) throws when the buffer holds fewer than eight floats, and the catch
            // restores the default quad.
            if (-100 == glTextureId && glVerBuf != null) {
                try {
                    glVerBuf.position(0);
                    glVerBuf.get(coords);
                } catch (Exception e) {
                    coords = new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
                }
            }
            float[] newCoords = new float[coords.length];
            // Only x and y translation, x and y scale and z rotation change the vertices; the z
            // translation and x and y rotation results are computed but discarded, and sz only
            // decides whether the scale step runs.
            if (config.translateX != null) {
                tx = interpolate(config.translateX, timeline, config.easing, progress);
            }
            if (config.translateY != null) {
                ty = interpolate(config.translateY, timeline, config.easing, progress);
            }
            if (config.translateZ != null) {
                interpolate(config.translateZ, timeline, config.easing, progress);
            }
            if (config.scaleX != null && config.scaleX.length > 0) {
                sx = interpolate(config.scaleX, timeline, config.easing, progress);
            }
            if (config.scaleY != null && config.scaleY.length > 0) {
                sy = interpolate(config.scaleY, timeline, config.easing, progress);
            }
            if (config.scaleZ != null && config.scaleZ.length > 0) {
                sz = interpolate(config.scaleZ, timeline, config.easing, progress);
            }
            if (config.rotateX != null) {
                interpolate(config.rotateX, timeline, config.easing, progress);
            }
            if (config.rotateY != null) {
                interpolate(config.rotateY, timeline, config.easing, progress);
            }
            if (config.rotateZ != null) {
                rz = interpolate(config.rotateZ, timeline, config.easing, progress);
            }
            // preRotate places the rotation before the scale, so points are rotated by rz degrees,
            // then scaled, then translated. ty is negated, so ty 0.5 moves the quad by -0.5 in y.
            Matrix matrix = new Matrix();
            if (!(sx == 1.0f && sy == 1.0f && sz == 1.0f)) {
                matrix.postScale(sx, sy);
            }
            if (rz != 0.0f) {
                // 绕 z 轴旋转
                matrix.preRotate(rz);
            }
            if (!(tx == 0.0f && ty == 0.0f)) {
                matrix.postTranslate(tx, ty * -1.0f);
            }
            matrix.mapPoints(newCoords, coords);
            // Channels default to 1, and each animated channel rewrites frame.color using the
            // channels computed so far. Alpha alone sets no colour, but it still becomes
            // frame.opacity and selects sourceMode 2.
            float colorAlpha = 1.0f;
            float colorBlue = 1.0f;
            float colorGreen = 1.0f;
            float colorRed = 1.0f;
            if (config.red != null) {
                colorRed = interpolate(config.red, timeline, config.easing, progress);
                float[] colorBuf = {colorRed, colorGreen, colorBlue, colorAlpha};
                frame.color = colorBuf;
            }
            if (config.green != null) {
                colorGreen = interpolate(config.green, timeline, config.easing, progress);
                float[] colorBuf = {colorRed, colorGreen, colorBlue, colorAlpha};
                frame.color = colorBuf;
            }
            if (config.blue != null) {
                colorBlue = interpolate(config.blue, timeline, config.easing, progress);
                frame.color = new float[]{colorRed, colorGreen, colorBlue, colorAlpha};
            }
            if (config.alpha != null) {
                colorAlpha = interpolate(config.alpha, timeline, config.easing, progress);
                if (config.red != null || config.green != null || config.blue != null) {
                    float[] colorBuf = {colorRed, colorGreen, colorBlue, colorAlpha};
                    frame.color = colorBuf;
                }
            }
            // For blendMode 1 a backgroundColor overrides any interpolated colour; a null
            // backgroundColor keeps the interpolated one here, unlike the no-config path, which
            // falls back to black.
            if (this.blendMode == 1 && this.backgroundColor != null) {
                if (this.backgroundColor.length == 3) {
                    frame.color = new float[]{this.backgroundColor[0], this.backgroundColor[1], this.backgroundColor[2], 1.0f};
                } else if (this.backgroundColor.length == 4) {
                    frame.color = new float[]{this.backgroundColor[0], this.backgroundColor[1], this.backgroundColor[2], this.backgroundColor[3]};
                } else {
                    frame.color = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
                }
            }
            // With -100 the caller's texture coordinates replace the defaults. When the buffer is
            // null or too short, the vertically flipped set is used if isFlipVertical is on;
            // otherwise the default set stays.
            float[] texCoords = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
            if (-100 == glTextureId) {
                if (floatBuffer != null) {
                    try {
                        floatBuffer.position(0);
                        floatBuffer.get(texCoords);
                    } catch (Exception e2) {
                        if (this.isFlipVertical) {
                            texCoords = TextureCoords.getRotation(Rotation.NORMAL, false, true);
                        }
                    }
                } else if (this.isFlipVertical) {
                    texCoords = TextureCoords.getRotation(Rotation.NORMAL, false, true);
                }
            }
            // Direct buffers in native byte order, 4 bytes per float, with position reset to 0 so
            // GL reads from the start.
            FloatBuffer verBuffer = ByteBuffer.allocateDirect(newCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            verBuffer.put(newCoords).position(0);
            FloatBuffer texBuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            texBuffer.put(texCoords).position(0);
            frame.texCoordBuffers.add(texBuffer);
            frame.vertexBuffers.add(verBuffer);
            frame.opacity = colorAlpha;
            // 0 means texture only, 1 means a colour was set, and 2 means only alpha was animated.
            frame.sourceMode = 0;
            if (frame.color != null) {
                frame.sourceMode = 1;
            } else if (config.alpha != null) {
                frame.sourceMode = 2;
            }
            // The premultiplied-alpha pair (source times one, destination times one minus source
            // alpha); it is stored on the frame, and drawQuad does not apply it.
            frame.blendFunc = new int[]{GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA};
        } else {
            applyParticles(config, frame);
        }
        return frame;
    }

    /**
     * Switches to the given program and re-reads every attribute and uniform location that
     * drawQuad and bindInputTextures use. drawPass calls it with program before its stage passes
     * and with mGLProgId before the final pass. A -1 id does nothing and leaves the current
     * program and locations in place.
     */
    public final void bindProgramLocations(int glProgramId) {
        if (glProgramId != -1) {
            GLES20.glUseProgram(glProgramId);
            this.mGLAttribPosition = GLES20.glGetAttribLocation(glProgramId, "position");
            this.mGLUniformTexture = GLES20.glGetUniformLocation(glProgramId, "inputImageTexture");
            this.mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(glProgramId, "inputTextureCoordinate");
            this.mMixLocation = GLES20.glGetUniformLocation(glProgramId, "mixturePercent");
            this.mTransformLocation = GLES20.glGetUniformLocation(glProgramId, "transformMatrix");
            this.mixCoefLocation = GLES20.glGetUniformLocation(glProgramId, "mixCOEF");
            this.newColorLocation = GLES20.glGetUniformLocation(glProgramId, "newColor");
            this.blendModeLocation = GLES20.glGetUniformLocation(glProgramId, "blendMode");
            this.scalePosLocation = GLES20.glGetUniformLocation(glProgramId, "scalePos");
            this.textureCoord2Location = GLES20.glGetAttribLocation(glProgramId, "inputTextureCoordinate2");
            this.inputTexture2Location = GLES20.glGetUniformLocation(glProgramId, "inputImageTexture2");
            GLES20.glEnableVertexAttribArray(this.textureCoord2Location);
            this.textureCoord3Location = GLES20.glGetAttribLocation(glProgramId, "inputTextureCoordinate3");
            this.inputTexture3Location = GLES20.glGetUniformLocation(glProgramId, "inputImageTexture3");
            GLES20.glEnableVertexAttribArray(this.textureCoord3Location);
            this.mIsInitialized = true;
            GLES20.glUniform1f(this.mMixLocation, 1.0f);
            GLES20.glUniformMatrix4fv(this.mTransformLocation, 1, false, this.mTransform, 0);
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        if (this.isLoadShader) {
            this.program = ShaderLoader.buildProgram(this.vertexShader, this.fragmentShader);
        }
    }

    @Override
    public void onInit() {
        if (this.mGLProgId != -1) {
            GLES20.glDeleteProgram(this.mGLProgId);
            this.mGLProgId = -1;
        }
        if (this.program != -1) {
            GLES20.glDeleteProgram(this.program);
            this.program = -1;
        }
        super.onInit();
        float[] texCoords = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        this.textureCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureCoordBuffer.put(texCoords).position(0);
        float[] flipCoords = TextureCoords.getRotation(Rotation.NORMAL, false, true);
        this.flippedTextureCoordBuffer = ByteBuffer.allocateDirect(flipCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.flippedTextureCoordBuffer.put(flipCoords).position(0);
        float[] coords = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
        this.vertexBuffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(coords).position(0);
        this.mixCoefLocation = GLES20.glGetUniformLocation(getProgram(), "mixCOEF");
        this.newColorLocation = GLES20.glGetUniformLocation(getProgram(), "newColor");
        // blendMode
        this.blendModeLocation = GLES20.glGetUniformLocation(getProgram(), "blendMode");
        this.scalePosLocation = GLES20.glGetUniformLocation(getProgram(), "scalePos");
        setRotation(Rotation.NORMAL, false, false);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        this.aspectRatio = (((float) width) * 1.0f) / ((float) height);
        releaseTargets();
    }

    /**
     * Spawns particles up to particleCount, advances every live one by one step, and appends a
     * vertex buffer, texture coordinates, texture id and alpha to the frame for each survivor.
     * Every random property is base + (r - 0.5) * 2 * variance, uniform in [base - variance, base
     * + variance); for example emitX 0, variance 0.2 and r 0.75 give 0.1. frame.vertexBuffers and
     * texCoordBuffers must already exist, as createFrame makes them.
     */
    public final void applyParticles(Config config, BlendFilter.Frame frame) {
        boolean textureIdNotEmpty;
        if (frame != null && config != null && config.particleCount > 0) {
            if (config.particleSource != null || this.inputTargets == null) {
                if (this.particles == null) {
                    this.particles = new ArrayList();
                }

                if (frame.alphas == null) {
                    frame.alphas = new ArrayList();
                }

                // textureIds is replaced on each call while alphas keeps any entries it already
                // had.
                frame.textureIds = new ArrayList();
                // Seeded from the clock on each call, so two calls within the same millisecond
                // draw the same sequence.
                Random localRandom = new Random(System.currentTimeMillis());

                for(int s = this.particles.size(); s < config.particleCount; ++s) {
                    BlendFilter.Particle localParticle = new BlendFilter.Particle();
                    int idx;
                    if (this.inputTargets != null && this.inputTargets.size() > 0) {
                        idx = this.inputTargets.get(localRandom.nextInt(this.inputTargets.size())).textureId;
                        localParticle.textureIndex = idx;
                    }

                    // Without inputTargets no texture is chosen, the particle is never added, and
                    // the list does not grow.
                    textureIdNotEmpty = localParticle.textureIndex != -1;
                    if (textureIdNotEmpty) {
                        localParticle.x = config.emitX + (localRandom.nextFloat() - 0.5F) * 2.0F * config.emitXVariance;
                        localParticle.y = config.emitY + (localRandom.nextFloat() - 0.5F) * 2.0F * config.emitYVariance;
                        localParticle.life = config.life + (localRandom.nextFloat() - 0.5F) * 2.0F * config.lifeVariance;
                        localParticle.heading = (int)((float)config.heading + (localRandom.nextFloat() - 0.5F) * 2.0F * config.headingVariance);
                        localParticle.scale = config.particleScale + (localRandom.nextFloat() - 0.5F) * 2.0F * config.particleScaleVariance;
                        localParticle.rotation = config.rotation + (localRandom.nextFloat() - 0.5F) * 2.0F * config.rotationVariance;
                        localParticle.rotationSpeed = config.rotationSpeed + (localRandom.nextFloat() - 0.5F) * 2.0F * config.rotationSpeedVariance;
                        localParticle.lifeStep = config.lifeStep + (localRandom.nextFloat() - 0.5F) * 2.0F * config.lifeStepVariance;
                        // heading is in degrees, with speedX = speed * sin and speedY = speed *
                        // cos, so heading 0 moves along +y and 90 along +x. Example: speed 0.02 at
                        // heading 90 gives speedX 0.02 and speedY about 0.
                        float speed = config.speed + (localRandom.nextFloat() - 0.5F) * 2.0F * config.speedVariance;
                        double l = (double)localParticle.heading;
                        Double.isNaN(l);
                        float component = (float)Math.sin(Math.PI * l / 180.0D);
                        localParticle.speedX = speed * component;
                        l = (double)localParticle.heading;
                        Double.isNaN(l);
                        component = (float)Math.cos(Math.PI * l / 180.0D);
                        localParticle.speedY = speed * component;
                        if (this.halfScale) {
                            localParticle.speedX *= 0.5F;
                            localParticle.speedY *= 0.5F;
                            localParticle.rotationSpeed *= 0.5F;
                            localParticle.lifeStep *= 0.5F;
                        }

                        this.particles.add(localParticle);
                    }
                }

                float[] texData = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F};

                float x;
                float y;
                float minX;
                // Each call advances position, rotation and life by one step, then rotates, scales
                // and translates a unit quad. A removed particle is followed by i-- so the element
                // that shifts into index i is not skipped.
                for(int i = 0; i < this.particles.size(); ++i) {
                    BlendFilter.Particle particle = this.particles.get(i);
                    particle.x += particle.speedX;
                    particle.y += particle.speedY;
                    particle.rotation += particle.rotationSpeed;
                    particle.life += particle.lifeStep;
                    float[] oldBuf = new float[]{-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
                    float[] newBuf = new float[oldBuf.length];
                    Matrix matrix = new Matrix();
                    matrix.postRotate(particle.rotation);
                    x = particle.scale;
                    matrix.postScale(x, x);
                    matrix.postTranslate(particle.x, particle.y);
                    matrix.mapPoints(newBuf, oldBuf);
                    if (particle.life <= 0.0F) {
                        this.particles.remove(particle);
                        --i;
                    } else {
                        x = 100.0F;
                        y = 100.0F;
                        minX = -100.0F;
                        float minY = -100.0F;

                        for (int j = 0; j < newBuf.length / 2 && newBuf.length > j * 2; ++j) {
                            if (newBuf[j * 2] < x) {
                                x = newBuf[j * 2];
                            }

                            if (newBuf[j * 2] > minY) {
                                minY = newBuf[j * 2];
                            }
                        }

                        for (int j = 0; j < newBuf.length / 2 && newBuf.length > j * 2 + 1; ++j) {
                            if (newBuf[j * 2 + 1] > minX) {
                                minX = newBuf[j * 2 + 1];
                            }

                            if (newBuf[j * 2 + 1] < y) {
                                y = newBuf[j * 2 + 1];
                            }
                        }

                        // The four lists grow together, so index k in textureIds, alphas,
                        // vertexBuffers and texCoordBuffers describes the same particle.
                        if (particle.textureIndex != -1) {
                            frame.alphas.add(Float.valueOf(particle.life));
                            frame.textureIds.add(Integer.valueOf(particle.textureIndex));
                            FloatBuffer buffer1 = ByteBuffer.allocateDirect(newBuf.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                            buffer1.put(newBuf).position(0);
                            frame.vertexBuffers.add(buffer1);
                            buffer1 = ByteBuffer.allocateDirect(texData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                            buffer1.put(texData).position(0);
                            frame.texCoordBuffers.add(buffer1);
                        } else {
                            this.particles.remove(particle);
                            --i;
                        }
                    }
                }

                // Particle frames always use sourceMode 2, with the filter's own opacity applied
                // on top.
                frame.sourceMode = 2;
                frame.opacity *= this.opacity;
                frame.blendFunc = new int[]{GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA};
            }
        }
    }

    /**
     * Returns the value of a keyframe track at progress. With a timeline of at least two keys
     * matching values in length, it finds the segment where timeline[i] <= progress < timeline[i +
     * 1]; if none matches, including progress before the first key, the last value is returned.
     * Per-segment easing 1 is t^4, 2 is 1 - (1 - t)^4, and anything else is linear. Example:
     * values {0, 10}, timeline {0, 1}, progress 0.5 give 0.625 with easing 1 and 9.375 with easing
     * 2.
     */
    public final float interpolate(float[] values, float[] timeline, int[] easing, float progress) {
        if (values == null) {
            return 0.0F;
        } else {
            float framePos;
            float localProgress;
            if (timeline != null && timeline.length >= 2 && values.length == timeline.length) {
                if (values.length == 1) {
                    return values[0];
                } else if (values.length < 2) {
                    return 0.0F;
                } else {
                    int pre = timeline.length - 1;

                    int maxIndex;
                    int post;
                    for(maxIndex = 0; maxIndex < timeline.length - 1; ++maxIndex) {
                        if (progress >= timeline[maxIndex] && progress < timeline[maxIndex + 1]) {
                            pre = maxIndex;
                            break;
                        }
                    }

                    post = pre + 1;
                    maxIndex = post;
                    if (post >= timeline.length) {
                        maxIndex = pre;
                    }

                    if (maxIndex == pre) {
                        return values[pre];
                    } else if (Math.abs(timeline[maxIndex] - timeline[pre]) <= 0.001D) {
                        return values[pre];
                    } else if (easing == null) {
                        localProgress = (progress - timeline[pre]) / (timeline[maxIndex] - timeline[pre]);
                        return (values[maxIndex] - values[pre]) * localProgress + values[pre];
                    } else if (pre >= easing.length) {
                        localProgress = (progress - timeline[pre]) / (timeline[maxIndex] - timeline[pre]);
                        return (values[maxIndex] - values[pre]) * localProgress + values[pre];
                    } else {
                        if (easing[pre] == 1) {
                            localProgress = (progress - timeline[pre]) / (timeline[maxIndex] - timeline[pre]);
                            return (values[maxIndex] - values[pre]) * localProgress * localProgress * localProgress * localProgress + values[pre];
                        }

                        if (easing[pre] == 2) {
                            localProgress = 1.0F - (progress - timeline[pre]) / (timeline[maxIndex] - timeline[pre]);
                            localProgress = 1.0F - localProgress * localProgress * localProgress * localProgress;
                            return (values[maxIndex] - values[pre]) * localProgress + values[pre];
                        }

                        localProgress = (progress - timeline[pre]) / (timeline[maxIndex] - timeline[pre]);
                        return (values[maxIndex] - values[pre]) * localProgress + values[pre];
                    }
                }
            } else if (values.length == 1) {
                return values[0];
            } else if (values.length < 2) {
                return 0.0F;
            } else {
                // Without a usable timeline the values are spaced evenly over [0, 1]. Example:
                // values {0, 4, 8} at progress 0.75 give framePos 1.5 and linear result 6;
                // progress 1 returns the last value. progress should stay within [0, 1], since a
                // larger value can push pre past the last index.
                framePos = progress * (float)(values.length - 1);
                int pre = (int)framePos;
                int post = pre + 1;
                int maxIndex = post;
                if (post >= values.length) {
                    maxIndex = pre;
                }

                if (maxIndex == pre) {
                    return values[pre];
                } else if (Math.abs(values[maxIndex] - values[pre]) <= 0.001D) {
                    return values[pre];
                } else if (easing == null) {
                    localProgress = framePos - (float)pre;
                    return (values[maxIndex] - values[pre]) * localProgress + values[pre];
                } else if (pre >= easing.length) {
                    localProgress = framePos - (float)pre;
                    return (values[maxIndex] - values[pre]) * localProgress + values[pre];
                } else {
                    if (easing[pre] == 1) {
                        localProgress = framePos - (float)pre;
                        return (values[maxIndex] - values[pre]) * localProgress * localProgress * localProgress * localProgress + values[pre];
                    }

                    if (easing[pre] == 2) {
                        localProgress = 1.0F - (framePos - (float)pre);
                        localProgress = 1.0F - localProgress * localProgress * localProgress * localProgress;
                        return (values[maxIndex] - values[pre]) * localProgress + values[pre];
                    }

                    localProgress = framePos - (float)pre;
                    return (values[maxIndex] - values[pre]) * localProgress + values[pre];
                }
            }
        }
    }

    /**
     * Deletes the GL textures and framebuffers through the owning arrays and nulls all four
     * references; it needs the GL context current. Calling it again is harmless because each array
     * is null-checked.
     */
    public final void releaseTargets() {
        if (this.outputFramebuffers != null) {
            this.outputFramebuffers = null;
        }

        if (this.outputTextures != null) {
            this.outputTextures = null;
        }

        if (this.textures != null) {
            GLES20.glDeleteTextures(this.textures.length, this.textures, 0);
            this.textures = null;
        }

        if (this.framebuffers != null) {
            GLES20.glDeleteFramebuffers(this.framebuffers.length, this.framebuffers, 0);
            this.framebuffers = null;
        }
    }

    /**
     * Always frees the current set first, then allocates count RGBA textures at the output size
     * with linear filtering and edge clamping, each attached as colour attachment 0 of its
     * framebuffer. With count <= 0 or an unknown output size the arrays stay null. Exceptions are
     * printed and swallowed, and entries not yet generated keep the value -1.
     */
    public void initFramebuffers(int count) {
        this.releaseTargets();
        if (count > 0 && this.mOutputWidth > 0 && this.mOutputHeight > 0) {
            try {
                this.framebuffers = new int[count];
                this.textures = new int[count];

                for(int i = 0; i < count; ++i) {
                    this.framebuffers[i] = -1;
                    this.textures[i] = -1;
                    GLES20.glGenFramebuffers(1, this.framebuffers, i);
                    GLES20.glGenTextures(1, this.textures, i);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[i]);
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.mOutputWidth, this.mOutputHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[i]);
                    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.textures[i], 0);
                    // Both bindings are reset after each slot so later code starts from the
                    // default framebuffer and no bound texture.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

    }

    /**
     * Runs the multi-pass path when blendMode is 2: up to two stage passes render offscreen, then
     * a final pass composites into targetFramebuffer. Every other blendMode goes through draw.
     * targetFramebuffer is a framebuffer id: the final pass binds it directly, and a negative
     * value becomes 0. mixture, isFlipVertical, inputTargets and inputTexture are swapped
     * for each pass and restored before the final draw, so the order of these steps matters.
     */
    public void drawPass(int targetFramebuffer, int glTextureId, FloatBuffer glVerBuf, FloatBuffer glTexBuf) {
        // Only targetFramebuffer is clamped to 0; boundFramebuffer keeps the raw argument until a
        // pass overwrites it.
        this.targetFramebuffer = targetFramebuffer;
        if (this.targetFramebuffer < 0) {
            this.targetFramebuffer = 0;
        }
        this.boundFramebuffer = targetFramebuffer;
        if (this.blendMode != 2) {
            draw(glTextureId, glVerBuf, glTexBuf);
            return;
        }
        GLES20.glUseProgram(this.mGLProgId);
        runPendingOnDrawTasks();
        GLES20.glGetError();

        if (!this.mIsInitialized) {
            return;
        }
        // Cached so each stage pass can override mixture and isFlipVertical and the final pass can
        // restore them.
        float mixCache = this.mixture;
        boolean flippedCache = this.isFlipVertical;
        // Defaults to the first pass target's texture; a drawn second stage replaces it below.
        int pretreatTextureID = -1;
        if (this.passTargets != null && this.passTargets.size() > 0) {
            pretreatTextureID = this.passTargets.get(0).textureId;
        }
        int totalLayers;
        int firstStageSlot;
        BoundedConfig firstStageConfig;
        int layerMax;
        // Framebuffer slots are laid out with the first layer's stage at 0, the second layer's
        // stage right after it, and the mask after both. totalLayers starts at the first stage
        // count + 1 (or 1 when that count is not positive). The second stage adds its slot and
        // raises layerMax, so the outputs after the stage slots cover the larger stage count.
        if (this.firstLayer != null && this.firstLayer.stageConfig != null) {
            firstStageConfig = (BoundedConfig) this.firstLayer.stageConfig;
            layerMax = firstStageConfig.count;
            if (layerMax > 0) {
                totalLayers = layerMax + 1;
            } else {
                layerMax = 0;
                totalLayers = 1;
            }
            firstStageSlot = 0;
        } else {
            firstStageSlot = -1;
            layerMax = 0;
            totalLayers = 0;
            firstStageConfig = null;
        }
        BoundedConfig secondStageConfig;
        int secondStageSlot;
        if (this.secondLayer != null && this.secondLayer.stageConfig != null) {
            secondStageConfig = (BoundedConfig) this.secondLayer.stageConfig;
            int stageCount = secondStageConfig.count;
            if (stageCount > 0 && stageCount > layerMax) {
                layerMax = stageCount;
            }
            secondStageSlot = firstStageSlot + 1;
            totalLayers = secondStageSlot + 1 + layerMax;
        } else {
            secondStageConfig = null;
            secondStageSlot = -1;
        }
        int maskSlot = -1;
        if (this.firstLayer != null && this.firstLayer.mask != null && this.firstLayer.mask.config != null) {
            BoundedConfig mask = (BoundedConfig) this.firstLayer.mask.config;
            int maskCount = mask.count;
            // A mask slot is counted only when the mask count exceeds the largest stage count, and
            // only the excess is added. Example: first stage count 2, second 4 and mask 5 give
            // totalLayers 2 + 4 + (5 - 4) = 7, with the mask in slot 2.
            if (maskCount > 0 && maskCount > layerMax) {
                if (firstStageSlot >= 0 && secondStageSlot >= 0) {
                    maskSlot = 2;
                } else if (firstStageSlot < 0 && secondStageSlot < 0) {
                    maskSlot = 0;
                } else {
                    maskSlot = 1;
                }
                totalLayers += mask.count - layerMax;
            }
        }
        // Reallocation happens only when the current set is too small, and initFramebuffers
        // discards the old set, so earlier stage contents are lost then.
        if (this.framebuffers == null || this.framebuffers.length < totalLayers) {
            initFramebuffers(totalLayers);
        }
        int usedLayers;
        int sourceTexture;
        // The final pass samples the first stage's offscreen result when that stage exists,
        // otherwise the caller's texture.
        if (firstStageSlot <= -1 || firstStageSlot >= this.framebuffers.length) {
            usedLayers = 0;
            sourceTexture = glTextureId;
        } else {
            sourceTexture = this.textures[firstStageSlot];
            usedLayers = 1;
        }
        if (secondStageSlot > -1 && secondStageSlot < this.framebuffers.length) {
            pretreatTextureID = this.textures[secondStageSlot];
            usedLayers++;
        }
        int maskTexture;
        if (maskSlot <= -1 || maskSlot >= this.framebuffers.length) {
            maskTexture = -1;
        } else {
            maskTexture = this.textures[maskSlot];
        }
        // The output arrays take the slots after the stage slots. Example: 7 slots with two stages
        // give 5 outputs, slots 2 to 6, which include the mask slot.
        if (this.framebuffers == null || usedLayers >= this.framebuffers.length) {
            this.outputFramebuffers = null;
            this.outputTextures = null;
        } else {
            this.outputFramebuffers = new int[(this.framebuffers.length - usedLayers)];
            this.outputTextures = new int[(this.framebuffers.length - usedLayers)];
            for (int i = usedLayers; i < this.framebuffers.length; i++) {
                this.outputFramebuffers[i - usedLayers] = this.framebuffers[i];
                this.outputTextures[i - usedLayers] = this.textures[i];
            }
        }
        // The separate program is used only when the first layer has a mask without a config and
        // at least one stage exists; the final pass then switches back to mGLProgId.
        boolean useCustomProgram = this.firstLayer != null && this.firstLayer.mask != null && this.firstLayer.mask.config == null && (firstStageConfig != null || secondStageConfig != null);
        boolean needBindLocations;
        if (useCustomProgram) {
            bindProgramLocations(this.program);
            needBindLocations = true;
        } else {
            needBindLocations = false;
        }
        boolean sourceFlipped = flippedCache;
        // First stage: draws the caller's texture into its slot with mixture 1 and neutral points
        // (scale 1, zero offsets). Its output is then sampled with flipped texture coordinates in
        // the final pass.
        if (firstStageConfig != null && firstStageSlot >= 0 && firstStageSlot < this.framebuffers.length) {
            this.boundFramebuffer = this.framebuffers[firstStageSlot];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.boundFramebuffer);
            this.mixture = 1.0f;
            this.inputTargets = this.pendingTargets;
            this.inputTexture = firstStageConfig;
            setPoints(1f, 1f, 1f, new PointF(0, 0), new PointF(0, 0), new PointF(0, 0));
            drawWithTextures(glTextureId, glVerBuf, glTexBuf);
            sourceFlipped = true;
        }
        boolean secondStageDrawn = false;
        // Second stage: uses the first pass target of type -1 as input, otherwise the caller's
        // texture, and draws with vertical flip off. The caller's buffers are used only when the
        // input is the caller's own texture.
        if (secondStageConfig != null && secondStageSlot >= 0 && secondStageSlot < this.framebuffers.length) {
            this.boundFramebuffer = this.framebuffers[secondStageSlot];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.boundFramebuffer);
            this.mixture = 0.0f;
            this.inputTargets = this.passTargets;
            this.inputTexture = secondStageConfig;
            int passTexture;
            if (this.passTargets == null || this.passTargets.size() <= 0) {
                passTexture = glTextureId;
            } else {
                Iterator<Target> it = this.passTargets.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        passTexture = glTextureId;
                        break;
                    }
                    Target target = it.next();
                    if (target.type == -1) {
                        passTexture = target.textureId;
                        break;
                    }
                }
            }
            setPoints(1f, 1f, 1f, new PointF(0, 0), new PointF(0, 0), new PointF(0, 0));
            this.isFlipVertical = false;
            if (passTexture == glTextureId) {
                drawWithTextures(glTextureId, glVerBuf, glTexBuf);
            } else {
                drawWithTextures(passTexture, this.vertexBuffer, this.textureCoordBuffer);
            }
            this.isFlipVertical = flippedCache;
            secondStageDrawn = true;
        }
        List<Target> newTargets;
        // Final pass: default targets and texture are restored and the real target framebuffer is
        // bound.
        this.inputTargets = this.defaultTargets;
        this.inputTexture = this.defaultTexture;
        this.boundFramebuffer = this.targetFramebuffer;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.boundFramebuffer);
        this.mixture = mixCache;
        newTargets = new ArrayList<Target>();
        boolean defaultsFirst = true;
        // Order of the final target list: with a mask, the mask target (type 100) comes first,
        // then the pre-treated texture (type -2), then the defaults; without a mask the defaults
        // come first. The pre-treated target is marked prepared only when the second stage drew in
        // this call.
        if (maskTexture != -1) {
            Target maskTarget = new Target();
            maskTarget.type = 100;
            maskTarget.textureId = maskTexture;
            maskTarget.prepared = true;
            newTargets.add(maskTarget);
            defaultsFirst = false;
        } else if (this.defaultTargets != null && this.defaultTargets.size() > 0) {
            newTargets.addAll(this.defaultTargets);
        }
        if (pretreatTextureID != -1) {
            Target pretreatTarget = new Target();
            pretreatTarget.type = -2;
            pretreatTarget.textureId = pretreatTextureID;
            pretreatTarget.prepared = secondStageDrawn;
            newTargets.add(pretreatTarget);
        }
        if (!defaultsFirst && this.defaultTargets != null && this.defaultTargets.size() > 0) {
            newTargets.addAll(this.defaultTargets);
        }
        this.inputTargets = newTargets;
        if (needBindLocations) {
            bindProgramLocations(this.mGLProgId);
        }
        if (this.defaultTexture != null) {
            // With both layers set, this branch reads firstLayer.mask without a null check, so the
            // first layer must have a mask. In the branches without ownTransform, the second
            // layer's scale and offset fill both of setPoints' end arguments.
            if (this.firstLayer != null && this.secondLayer != null) {
                if (this.firstLayer.mask.ownTransform) {
                    if (this.firstLayer.altTransform) {
                        setPoints(this.firstLayer.altScale, this.firstLayer.mask.overlayStartScale, this.firstLayer.mask.overlayEndScale, this.firstLayer.altOffset, this.firstLayer.mask.overlayStartOffset, this.firstLayer.mask.overlayEndOffset);
                    } else {
                        setPoints(this.firstLayer.scale, this.firstLayer.mask.overlayStartScale, this.firstLayer.mask.overlayEndScale, this.firstLayer.offset, this.firstLayer.mask.overlayStartOffset, this.firstLayer.mask.overlayEndOffset);
                    }
                } else if (this.firstLayer.altTransform) {
                    float firstScale = this.firstLayer.altScale;
                    float secondScale = this.secondLayer.scale;
                    PointF firstOffset = this.firstLayer.altOffset;
                    PointF secondOffset = this.secondLayer.offset;
                    setPoints(firstScale, secondScale, secondScale, firstOffset, secondOffset, secondOffset);
                } else {
                    float firstScale = this.firstLayer.scale;
                    float secondScale = this.secondLayer.scale;
                    PointF firstOffset = this.firstLayer.offset;
                    PointF secondOffset = this.secondLayer.offset;
                    setPoints(firstScale, secondScale, secondScale, firstOffset, secondOffset, secondOffset);
                }
            } else if (this.firstLayer != null) {
                if (this.firstLayer.altTransform) {
                    setPoints(this.firstLayer.altScale, 1f, 1f, new PointF(0, 0), new PointF(0, 0), new PointF(0, 0));
                } else {
                    setPoints(this.firstLayer.scale, 1f, 1f, this.firstLayer.offset, new PointF(0, 0), new PointF(0, 0));
                }
            }
            // Offscreen stage output is sampled through the flipped texture coordinates, caller
            // input through the standard ones, and isFlipVertical is restored afterwards.
            this.isFlipVertical = sourceFlipped;
            if (sourceFlipped) {
                drawWithTextures(sourceTexture, this.vertexBuffer, this.flippedTextureCoordBuffer);
            } else {
                drawWithTextures(sourceTexture, this.vertexBuffer, this.textureCoordBuffer);
            }
            this.isFlipVertical = flippedCache;
        } else {
            // Without defaultTexture the final pass draws straight through drawQuad and skips
            // framebuffer allocation; a source of -1 falls back to the caller's own buffers.
            this.isFlipVertical = sourceFlipped;
            if (sourceTexture == -1) {
                drawQuad(glTextureId, glVerBuf, glTexBuf, null);
            } else if (sourceFlipped) {
                drawQuad(sourceTexture, this.vertexBuffer, this.flippedTextureCoordBuffer, null);
            } else {
                drawQuad(sourceTexture, this.vertexBuffer, this.textureCoordBuffer, null);
            }
            this.isFlipVertical = flippedCache;
        }
    }

    /**
     * Allocates output framebuffers when inputTexture asks for more than are available, making all
     * of them outputs, then draws one quad with no frame and unbinds the texture. With a null
     * frame, drawQuad leaves the previous newColor and scalePos uniform values in place.
     */
    public final void drawWithTextures(int glTextureId, FloatBuffer glVerBuf, FloatBuffer glTexBuf) {
        if (this.inputTexture != null && this.inputTexture.count > 0 && (this.outputFramebuffers == null || this.inputTexture.count > this.outputFramebuffers.length)) {
            initFramebuffers(this.inputTexture.count);
            if (this.framebuffers != null && this.framebuffers.length > 0) {
                this.outputFramebuffers = new int[this.framebuffers.length];
                this.outputTextures = new int[this.framebuffers.length];

                for(int i = 0; i < this.framebuffers.length; ++i) {
                    this.outputFramebuffers[i] = this.framebuffers[i];
                    this.outputTextures[i] = this.textures[i];
                }
            }
        }

        if (this.inputTexture != null && this.inputTexture.listener != null) {
            throw null;
        }
        drawQuad(glTextureId, glVerBuf, glTexBuf, null);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    // 加载更多纹理
    public final void bindInputTextures(int glTextureId, FloatBuffer glTexBuf) {
        if (glTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTextureId);
            GLES20.glUniform1i(this.mGLUniformTexture, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTextureId);
            GLES20.glUniform1i(this.inputTexture2Location, 3);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTextureId);
            GLES20.glUniform1i(this.inputTexture3Location, 4);
        }
        glTexBuf.position(0);
        GLES20.glVertexAttribPointer(this.textureCoord2Location, 2, GLES20.GL_FLOAT, false, 0, glTexBuf);
        GLES20.glEnableVertexAttribArray(this.textureCoord2Location);
        glTexBuf.position(0);
        GLES20.glVertexAttribPointer(this.textureCoord3Location, 2, GLES20.GL_FLOAT, false, 0, glTexBuf);
        GLES20.glEnableVertexAttribArray(this.textureCoord3Location);
    }

    /**
     * Uploads mixCOEF 1 and blendMode 0 on every call, so the shader always takes its first
     * branch: remap by scalePos, with newColor outside. Positions are read as two floats per
     * vertex, four vertices are drawn as a strip, and all four attribute arrays are then disabled
     * so the next draw starts from a clean state.
     */
    public final void drawQuad(int glTextureId, FloatBuffer a_position, FloatBuffer a_texCoord, Frame frame) {
        GLES20.glUniform1f(this.mixCoefLocation, 1f);
        GLES20.glUniform1f(this.blendModeLocation, 0f);
        if (frame != null && frame.color != null && frame.color.length == 4) {
            FloatBuffer _newColor = FloatBuffer.wrap(new float[]{frame.color[0], frame.color[1], frame.color[2], frame.color[3]});
            GLES20.glUniform4fv(this.newColorLocation, 1, _newColor);
        }
        if (frame != null && frame.matrix != null) {
            GLES20.glUniformMatrix4fv(this.scalePosLocation, 1, false, frame.matrix, 0);
        }

        bindInputTextures(glTextureId, a_texCoord);
        if (glTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTextureId);
            GLES20.glUniform1i(this.mGLUniformTexture, 0);
        }

        // Reading the error flag clears any pending error, so earlier failures do not carry into
        // later checks.
        GLES20.glGetError();
        a_position.position(0);
        GLES20.glVertexAttribPointer(this.mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, a_position);
        GLES20.glEnableVertexAttribArray(this.mGLAttribPosition);
        a_texCoord.position(0);
        GLES20.glVertexAttribPointer(this.mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, a_texCoord);
        GLES20.glEnableVertexAttribArray(this.mGLAttribTextureCoordinate);

        GLES20.glGetError();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(this.mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(this.mGLAttribTextureCoordinate);
        GLES20.glDisableVertexAttribArray(this.textureCoord2Location);
        GLES20.glDisableVertexAttribArray(this.textureCoord3Location);
    }

    @Override
    public void draw(int glTextureId, FloatBuffer a_position, FloatBuffer a_texCoord) {
        GLES20.glUseProgram(this.mGLProgId);
        this.runPendingOnDrawTasks();
        GLES20.glGetError();

        if (!this.mIsInitialized) {
            return;
        }
        if (this.blendMode == 1) {
            Frame frame = createFrame(null, null, glTextureId, a_position, a_texCoord, this.mixture);
            drawQuad(glTextureId, a_position, a_texCoord, frame);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        } else {
            drawWithTextures(glTextureId, a_position, a_texCoord);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.program != -1) {
            GLES20.glDeleteProgram(this.program);
            this.program = -1;
        }

        this.inputTexture = null;
        if (this.extraTextures != null) {
            for(int i = 0; i < this.extraTextures.length; ++i) {
                if (this.extraTextures[i] != -1) {
                    GLES20.glDeleteTextures(1, new int[]{this.extraTextures[i]}, 0);
                    this.extraTextures[i] = -1;
                }
            }

            this.extraTextures = null;
        }

        if (this.inputTargets != null) {
            this.inputTargets.clear();
            this.inputTargets = null;
        }

        if (this.particles != null) {
            this.particles.clear();
            this.particles = null;
        }

        if (this.pendingTargets != null) {
            this.pendingTargets.clear();
            this.pendingTargets = null;
        }

        if (this.passTargets != null) {
            this.passTargets.clear();
            this.passTargets = null;
        }

        if (this.defaultTargets != null) {
            this.defaultTargets.clear();
            this.defaultTargets = null;
        }

        this.targetFramebuffer = -1;
        this.firstLayer = null;
        this.secondLayer = null;
        this.defaultTexture = null;
        this.releaseTargets();
    }
}
