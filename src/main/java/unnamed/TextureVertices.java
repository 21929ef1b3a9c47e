/*
 * Positions are in normalized device coordinates and texture coordinates are in 0..1, two floats
 * per vertex, so element i of one array lines up with element i of the other.
 */
package unnamed;

/**
 * A full-screen quad for GL_TRIANGLE_STRIP, ordered bottom-left, bottom-right, top-left,
 * top-right, and the texture coordinates of the same corners.
 */
public final class TextureVertices {

    /**
     * x, y pairs that cover the whole viewport from −1 to 1.
     */
    public static final float[] POSITIONS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };

    /**
     * (0, 0) is the bottom-left corner of the texture, matching the first position.
     */
    public static final float[] TEXTURE_COORDINATES = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };

    private TextureVertices() {
    }
}
