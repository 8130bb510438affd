/*
 * Immutable width and height ratio pair. Equality and hash depend only on the two floats, and a
 * rounded integer key is derived from the width.
 */
package app.core;

public final class AspectRatio {
    /**
     * Width times 1000, rounded, so a width of 1.7777f gives 1778. It is left out of equals and
     * hashCode.
     */
    public final int scaleKey;
    public final float heightRatio;
    public final float widthRatio;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AspectRatio other = (AspectRatio) obj;
        // Floats are compared with ==, so an instance holding a NaN ratio is equal to itself only
        // through the same-instance check above.
        return this.widthRatio == other.widthRatio && this.heightRatio == other.heightRatio;
    }

    @Override
    public final int hashCode() {
        int floatToIntBits = Float.floatToRawIntBits(this.widthRatio);
        // Starts from 527 (17 * 31) and folds in the height with multiplier 31.
        return (floatToIntBits + 527) * 31 + Float.floatToRawIntBits(this.heightRatio);
    }

    public AspectRatio(float widthRatio, float heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.scaleKey = Math.round(this.widthRatio * 1000.0f);
    }


    public static final AspectRatio IDENTITY = new AspectRatio(1.0f, 1.0f);

}
