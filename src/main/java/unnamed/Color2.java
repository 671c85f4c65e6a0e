/*
 * Holds a mutable RGBA color as four public floats, with shared preset instances, an in-place set,
 * and value equality with a matching hash.
 */
package unnamed;

public final class Color2 {
	public static final Color2 TRANSPARENT = new Color2(0, 0, 0, 0);
	public static final Color2 NAN = new Color2(Float.NaN, Float.NaN,
			Float.NaN, Float.NaN);
	public static final Color2 RED = new Color2(1, 0, 0, 0);
	public static final Color2 GREEN = new Color2(0, 1, 0, 0);
	public static final Color2 BLUE = new Color2(0, 0, 1, 0);
	public static final Color2 BLACK = new Color2(0, 0, 0, 1);
	public static final Color2 WHITE = new Color2(1, 1, 1, 1);
	public static final Color2 MAX = new Color2(Float.POSITIVE_INFINITY,
			Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
			Float.POSITIVE_INFINITY);
	public static final Color2 MIN = new Color2(Float.NEGATIVE_INFINITY,
			Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
			Float.NEGATIVE_INFINITY);
	public float red;
	public float green;
	public float blue;
	public float alpha;

	public Color2(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	public Color2() {
		alpha = blue = green = red = 0;
	}

	/**
	 * Mutates and returns this, so calling it on a shared preset such as RED changes that preset
	 * for every user.
	 */
	public Color2 set(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		Color2 color = (Color2) obj;
		// Components compare with !=, so a color holding NaN equals only itself by identity;
		// NAN.equals(new Color2(Float.NaN, Float.NaN, Float.NaN, Float.NaN)) is false.
		if (red != color.red)
			return false;
		if (green != color.green)
			return false;
		if (blue != color.blue)
			return false;
		if (alpha != color.alpha)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result = 37;
		// Each step works out to result = 38 * result + bits; for TRANSPARENT the chain is 37,
		// 1406, 53428, 2030264, 77150032.
		result += 37 * result + Float.floatToIntBits(red);
		result += 37 * result + Float.floatToIntBits(green);
		result += 37 * result + Float.floatToIntBits(blue);
		result += 37 * result + Float.floatToIntBits(alpha);
		return result;
	}
}
