// Stand-in for a GL filter library type (not rebuilt): the effects library's filter base that BlendFilter extends, on the GPUImageFilter stand-in, with the members BlendFilter adds to it.
package app.core;

import org.photoart.lib.filter.gpu.father.GPUImageFilter;

public class BaseFilter extends GPUImageFilter {
    public int mMixLocation;
    public int mTransformLocation;
    public float[] mTransform = new float[16];
    public boolean isFlipVertical;
    public int textureCoord2Location;
    public int inputTexture2Location;
    public int textureCoord3Location;
    public int inputTexture3Location;

    public BaseFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public int getProgram() {
        return mGLProgId;
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
    }
}
