// Stand-in for a GL filter library type (not rebuilt): the effects library's texture rotation helper.
package app.core;

public final class TextureCoords {
    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        for (int i = 0; i < coords.length; i++) {
            boolean flip = i % 2 == 0 ? flipHorizontal : flipVertical;
            if (flip) {
                coords[i] = 1.0f - coords[i];
            }
        }
        return coords;
    }
}
