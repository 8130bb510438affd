/*
 * An immutable triple of floats set once in the constructor; the particle systems take it as the
 * direction argument of addParticle.
 */
package app.core;

/**
 * A direction in particle space.
 */
public class Vector3 {
    public final float x;
    public final float y;
    public final float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
