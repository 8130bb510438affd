// Stand-in for a GL filter library type (not rebuilt): a filter's animation and particle settings.
package app.core;

public class Config {
    public int inputIndex = -1;
    public float[] timeline;
    public int[] durations;
    public int[] easing;
    public float[] translateX;
    public float[] translateY;
    public float[] translateZ;
    public float[] scaleX;
    public float[] scaleY;
    public float[] scaleZ;
    public float[] rotateX;
    public float[] rotateY;
    public float[] rotateZ;
    public float[] red;
    public float[] green;
    public float[] blue;
    public float[] alpha;
    public int particleCount;
    public Object particleSource;
    public float emitX;
    public float emitXVariance;
    public float emitY;
    public float emitYVariance;
    public float life;
    public float lifeVariance;
    public int heading;
    public float headingVariance;
    public float particleScale;
    public float particleScaleVariance;
    public float rotation;
    public float rotationVariance;
    public float rotationSpeed;
    public float rotationSpeedVariance;
    public float lifeStep;
    public float lifeStepVariance;
    public float speed;
    public float speedVariance;
}
