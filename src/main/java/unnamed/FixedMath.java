/*
 * Integer helpers for random numbers and fixed-point trigonometry. scaledSin and scaledCos treat
 * angleUnits/scale as radians and convert that to a 2^20-scaled angle. sinFixed and cosFixed then
 * look up the whole degree in a quarter-wave table and correct for the fractional degree with
 * short series. The result is rescaled by the same scale.
 */
package unnamed;

import java.util.Random;

public class FixedMath {
	// sine of each whole degree from 0 to 90, scaled by 2^20
	private static int[] sinTable = { 0, 18300, 36594, 54878, 73144, 91389, 109606, 127789, 145933, 164033, 182083,
			200077, 218011, 235878, 253673, 271391, 289026, 306573, 324027, 341382, 358634, 375776, 392803, 409711,
			426494, 443147, 459665, 476043, 492276, 508359, 524288, 540056, 555660, 571095, 586356, 601438, 616337,
			631048, 645567, 659890, 674011, 687927, 701634, 715127, 728402, 741455, 754282, 766879, 779243, 791370,
			803255, 814896, 826289, 837430, 848315, 858943, 869308, 879409, 889242, 898805, 908093, 917105, 925837,
			934288, 942453, 950332, 957921, 965219, 972222, 978930, 985339, 991448, 997255, 1002758, 1007955, 1012846,
			1017428, 1021701, 1025662, 1029310, 1032645, 1035666, 1038371, 1040760, 1042831, 1044585, 1046021, 1047138,
			1047937, 1048416, 1048575 };

	public static int seed = (int) System.currentTimeMillis();
	private static Random rng = new Random();

	/**
	 * Returns a value between 0 and maxMagnitude inclusive, with the sign of maxMagnitude; for
	 * example, -3 gives one of 0, -1, -2 or -3.
	 */
	public static int randomSigned(int maxMagnitude) {
		if (maxMagnitude == 0) {
			return 0;
		}

		boolean isNegative = maxMagnitude < 0;
		int limit = isNegative ? -maxMagnitude : maxMagnitude;
		// The unsigned shift drops the sign bit, so the remainder below is never negative.
		int sample = rng.nextInt() >>> 1;

		int value = sample % (limit + 1);

		return isNegative ? -value : value;
	}

	public static int scaledSin(int angleUnits, int scale) {
		// With angleUnits 1571 and scale 1000 this gives 1647312, about 1.571 radians in 2^20
		// units; sinFixed returns about 1048575, and the result is 999.
		long angleFixed = angleUnits * 1048576L / scale;

		return (int) (sinFixed(angleFixed) * scale >> 20);
	}

	// fixed-point sine: angle in radians scaled by 2^20, result scaled by 2^20
	private static long sinFixed(long unscaledAngle) {
		// 60078991 / 2^20 ≈ 57.2958 degrees per radian, so angle holds degrees scaled by 2^20.
		// 18301 / 2^20 turns the fractional degree back into radians for the series.
		long angle = 60078991L * unscaledAngle >> 20;

		int wholePart = (int) (angle >> 20);
		long fractionalPart = ((angle - wholePart * 1048576L) * 18301L) >> 20;

		// Folds the degree into 0..359 so the table indexes stay in range; for example, 200 uses
		// -sinTable[20] for sine and -sinTable[70] for cosine.
		wholePart %= 360;
		if (wholePart < 0) {
			wholePart += 360;
		}

		long sinValue;
		long cosValue;

		if (wholePart <= 90) {
			sinValue = sinTable[wholePart];
			cosValue = sinTable[90 - wholePart];
		} else if (wholePart < 180) {
			sinValue = sinTable[180 - wholePart];
			cosValue = -sinTable[wholePart - 90];
		} else if (wholePart < 270) {
			sinValue = -sinTable[wholePart - 180];
			cosValue = -sinTable[270 - wholePart];
		} else {
			sinValue = -sinTable[360 - wholePart];
			cosValue = sinTable[wholePart - 270];
		}

		long fractionalSq = fractionalPart * fractionalPart;
		// Uses angle addition, sin(a+d) = sin a·cos d + cos a·sin d, with cos d ≈ 1 - d²/2 + d⁴/24
		// and sin d ≈ d - d³/6 for the small fractional angle d.
		long sinTerm = sinValue * (1048576L - ((fractionalSq >> 20) * (524288L - fractionalSq / 25165824L) >> 20));
		long cosTerm = cosValue * (fractionalPart * (1048576L - ((fractionalSq >> 20) * (174762L + fractionalSq / 125829120L) >> 20)) >> 20);
		return cosTerm + sinTerm >> 20;
	}

	public static int scaledCos(int angleUnits, int scale) {
		long angleFixed = angleUnits * 1048576L / scale;

		return (int) (cosFixed(angleFixed) * scale >> 20);
	}

	// fixed-point cosine: angle in radians scaled by 2^20, result scaled by 2^20
	private static long cosFixed(long unscaledAngle) {
		long angle = 60078991L * unscaledAngle >> 20;
		int wholePart = (int) (angle >> 20);
		long fractionalPart = ((angle - wholePart * 1048576L) * 18301L) >> 20;

		wholePart %= 360;
		if (wholePart < 0) {
			wholePart += 360;
		}

		long sinValue;
		long cosValue;

		if (wholePart <= 90) {
			sinValue = sinTable[wholePart];
			cosValue = sinTable[90 - wholePart];
		} else if (wholePart < 180) {
			sinValue = sinTable[180 - wholePart];
			cosValue = -sinTable[wholePart - 90];
		} else if (wholePart < 270) {
			sinValue = -sinTable[wholePart - 180];
			cosValue = -sinTable[270 - wholePart];
		} else {
			sinValue = -sinTable[360 - wholePart];
			cosValue = sinTable[wholePart - 270];
		}

		long fractionalSq = fractionalPart * fractionalPart;
		// Same split as sinFixed, combined as cos(a+d) = cos a·cos d - sin a·sin d.
		long cosTerm = cosValue * (1048576L - ((fractionalSq >> 20) * (524288L - fractionalSq / 25165824L) >> 20));
		long sinTerm = sinValue * (fractionalPart * (1048576L - ((fractionalSq >> 20) * (174762L + fractionalSq / 125829120L) >> 20)) >> 20);
		return cosTerm - sinTerm >> 20;
	}

	/**
	 * Picks a value between base and delta inclusive, in either order; for example, base 8 and
	 * delta 5 add one of -3..0 to 8, giving 5..8.
	 */
	public static int randomOffset(int base, int delta) {
		return randomSigned(delta - base) + base;
	}

	public static int max(int a, int b) {
		return a > b ? a : b;
	}

	public static int min(int a, int b) {
		return a < b ? a : b;
	}
}
