/*
 * Float math helpers whose trig, abs, floor and round either call java.lang.Math or take a fast
 * path, chosen by MathConfig flags. The fast sine reads SIN_TABLE, which is filled at class load
 * with sin(i × 0.00011), and cos shifts the angle by a quarter turn.
 */
package unnamed;

public class MathUtil3 extends BaseMath {
	public static final float[] SIN_TABLE = new float[MathConfig.sinTableSize];

	public MathUtil3() {
	}

	/**
	 * Wraps a into [0, 2π) first, so -1 becomes about 5.2832. Without interpolation it rounds a /
	 * 0.00011 to an entry and wraps that index by the table size: 0.5 picks entry 4545, which
	 * holds sin(0.49995).
	 */
	public static final float fastSin(float a) {
		a %= 6.2831855F;
		if (a < 0.0F)
			a += 6.2831855F;
		float tmp = 0.0F;
		if (MathConfig.interpolateSin) {
			a /= 0.00011F;
            int i = (int)a;
            if (i != 0)
                a %= i;
            // The last entry blends toward entry 0, which closes the table around the circle.
            if (i == MathConfig.sinTableSize - 1)
                tmp = SIN_TABLE[i] * (1.0F - a) + a * SIN_TABLE[0];
            else
                tmp = SIN_TABLE[i] * (1.0F - a) + a * SIN_TABLE[i + 1];
        } else {
            int index = round(a / 0.00011F);
            index %= MathConfig.sinTableSize;
            tmp = SIN_TABLE[index];
        }
		return tmp;
	}

	public static final float sin(float a) {
		return !MathConfig.fastTrig ? (float) Math.sin(a) : fastSin(a);
	}

	public static final float cos(float a) {
		return !MathConfig.fastTrig ? (float) Math.cos(a) : fastSin(1.5707964F - a);
	}

	public static final float abs(float a) {
		return !MathConfig.fastAbs ? (float) Math.abs(a) : !(a > 0.0F) ? -a : a;
	}

	public static final float min(float a, float b) {
		return !(a < b) ? b : a;
	}

	public static final int minInt(int a, int b) {
		return a >= b ? b : a;
	}

	public static final float max(float a, float b) {
		return !(a > b) ? b : a;
	}

	public static final int maxInt(int a, int b) {
		return a <= b ? b : a;
	}

	/**
	 * min wins whenever it exceeds max, because max(min, …) runs last; clamp(5, 0, 2) gives 2.
	 */
	public static final float clamp(float a, float min, float max) {
		return max(min, min(a, max));
	}

	public static final int floor(float a) {
		int result;
		if (!MathConfig.fastFloor) {
			result = (int) Math.floor(a);
		} else {
			// The cast truncates toward zero, so a negative non-integer steps down once more: -1.5
			// gives -1 and then -2.
			result = (int) a;
			if (a < 0.0F && a != (float) result)
				result--;
		}
		return result;
	}

	public static final int round(float a) {
		return !MathConfig.fastRound ? Math.round(a) : floor(a + 0.5F);
	}

	public static final float sqrt(float a) {
		return (float) Math.sqrt(a);
	}

	public static final float distance(Vec2 a, Vec2 b) {
		return sqrt(distanceSquared(a, b));
	}

	public static final float distanceSquared(Vec2 a, Vec2 b) {
		float dx = a.x - b.x;
		float dy = a.y - b.y;
		return dx * dx + dy * dy;
	}

	static {
		for (int i = 0; i < MathConfig.sinTableSize; i++)
			SIN_TABLE[i] = (float) Math.sin((float) i * 0.00011F);

	}
}
