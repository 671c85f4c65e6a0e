/*
 * Mutable RGB color with named presets. The mutators change the receiver in place and return it
 * for chaining, and toPacked turns the three floats into one int.
 */
package unnamed;

/**
 * RGB color with float components in [0,1].
 */
public class Color3 {

    /**
     * Presets are shared instances, and set, multiply and the setters change them in place like
     * any other Color3.
     */
    public final static Color3 BLACK = new Color3(0f, 0f, 0f);
    public final static Color3 WHITE = new Color3(1f, 1f, 1f);
    public final static Color3 DARK_GRAY = new Color3(0.2f, 0.2f, 0.2f);
    public final static Color3 GRAY = new Color3(0.5f, 0.5f, 0.5f);
    public final static Color3 LIGHT_GRAY = new Color3(0.8f, 0.8f, 0.8f);

    public final static Color3 RED = new Color3(1f, 0f, 0f);
    public final static Color3 GREEN = new Color3(0f, 1f, 0f);
    public final static Color3 BLUE = new Color3(0f, 0f, 1f);
    public final static Color3 YELLOW = new Color3(1f, 1f, 0f);
    public final static Color3 MAGENTA = new Color3(1f, 0f, 1f);
    public final static Color3 CYAN = new Color3(0f, 1f, 1f);
    public final static Color3 ORANGE = new Color3(0.9843137f, 0.50980395f, 0f);
    public final static Color3 BROWN = new Color3(0.25490198f, 0.15686275f, 0.09803922f);
    public final static Color3 PINK = new Color3(1f, 0.68f, 0.68f);
    public float blue;
    public float green;
    public float red;

    /**
     * Defaults to white.
     */
    public Color3() {
        blue = 1f;
        green = 1f;
        red = 1f;
    }

    public Color3(float r, float g, float b) {
        red = r;
        green = g;
        blue = b;
    }

    /**
     * Copy constructor, usable for taking a separate copy of a preset before changing it.
     */
    public Color3(Color3 src) {
        red = src.red;
        green = src.green;
        blue = src.blue;
    }

    /**
     * From a colour track's value: x, y and z are red, green and blue.
     */
    public Color3(Vector3f src) {
        set(src);
    }

    /**
     * Packs the components into an int, red in the lowest byte.
     */
    public int toPacked() {
        // Each component is scaled by 255, truncated, masked to one byte and shifted, so red 1,
        // green 0.5, blue 0 give 255 | 127 << 8 = 0x7FFF. Nothing is clamped: 1.5 becomes 382, and
        // only 126 remains after the mask.
        return (((int)(red * 255) & 0xFF)) | ((((int)(green * 255) & 0xFF)) << 8) | ((((int)(blue * 255) & 0xFF)) << 16);
    }

    public Color3 set(Color3 src) {
        // A null source yields black instead of an exception.
        if (src == null) {
            red = 0;
            green = 0;
            blue = 0;
        } else {
            red = src.red;
            green = src.green;
            blue = src.blue;
        }
        return this;
    }

    public Color3 set(Vector3f src) {
        red = src.x;
        green = src.y;
        blue = src.z;
        return this;
    }

    public void setRed(float r) {
        red = r;
    }

    public float getRed() {
        return red;
    }

    /**
     * Componentwise product stored into this color. A white receiver takes on src's values, and
     * black stays black.
     */
    public Color3 multiply(Color3 src) {
        red = src.red * red;
        green = src.green * green;
        blue = src.blue * blue;
        return this;
    }

    public void setGreen(float g) {
        green = g;
    }

    public float getGreen() {
        return green;
    }

    public void setBlue(float b) {
        blue = b;
    }

    public float getBlue() {
        return blue;
    }

    @Override
    public boolean equals(Object other) {
        boolean isSame;
        // Identical references return true at once. Any other argument is cast to Color3.
        if (this == other) {
            isSame = true;
        } else {
            Color3 otherColor = (Color3) other;
            isSame = true;

            // Components are compared with exact float equality, so colors that differ only by
            // rounding are unequal.
            isSame &= red == otherColor.red;
            isSame &= green == otherColor.green;
            isSame &= blue == otherColor.blue;
        }
        return isSame;
    }

    @Override
    public int hashCode() {
        int hash = 37 + (Float.floatToIntBits(red) + 1369);
        hash += hash * 37 + Float.floatToIntBits(green);
        hash += hash * 37 + Float.floatToIntBits(blue);
        return hash;
    }
}
