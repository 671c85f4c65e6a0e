/*
 * Static helpers for easing a value toward a target in shrinking or fixed steps, splitting text on
 * double quotes, repeated substring replacement, growing byte and char buffers, and copying short
 * arrays.
 */
package unnamed;

import java.util.Vector;

public class MathUtil {
    public static long startTime = 0;
    public static boolean paused = false;
    static boolean active = false;
    static int counter = 0;
    static int pageSize = 4;
    public static boolean enabled = true;
    public static long lastTime = 0;
    public static long elapsed = 0;
    public static long totalTime = 0;
    public static boolean ticking = false;
    private static int[] history = new int[16];
    private static int historyIndex = 0;
    private static int historyCount = 0;
    public static int defaultLimit = 70;
    public static int secondaryLimit = 70;

    /**
     * Moves f toward target by (distance + rate) / rate and clamps at target. With f 10, target 0
     * and rate 4, f goes to 10 - 3.5 = 6.5, then to 6.5 - 2.625 = 3.875. For a positive rate every
     * step is at least 1, so a distance of 0.5 snaps straight to target.
     */
    public static float approach(float f, float target, float rate) {
        if (f != target) {
            float next;
            if (f > target) {
                float step = ((f - target) + rate) / rate;
                next = f - step;
                if (next < target) {
                    return target;
                }
            } else {
                float step = ((target - f) + rate) / rate;
                next = f + step;
                if (next > target) {
                    return target;
                }
            }
            target = next;
        }
        return target;
    }

    /**
     * Returns the text between each pair of unescaped double quotes, with \" unescaped, plus any
     * text after the last quote; text before an opening quote is dropped. For example, a "b c" d
     * gives "b c" and " d", and an empty pair "" gives an empty string.
     */
    public static String[] splitQuoted(String str) {
        Vector vector = new Vector();
        char previous = 0;
        String current = "";
        int i = 0;
        boolean inQuotes = false;
        while (i < str.length()) {
            char charAt = str.charAt(i);
            // A quote preceded by a backslash is kept as text, so \" stays in the current piece
            // until the closing quote unescapes it.
            if (charAt == '\"' && previous != '\\') {
                if (inQuotes) {
                    inQuotes = false;
                } else {
                    inQuotes = true;
                }
                if (!inQuotes) {
                    vector.addElement(replaceAll(current, "\\\"", "\""));
                }
                current = "";
            } else {
                current = current + charAt;
            }
            i++;
            previous = charAt;
        }
        // The tail is added without unescaping. It is also added when an opening quote is never
        // closed.
        if (current.length() != 0) {
            vector.addElement(current);
        }
        String[] parts = new String[vector.size()];
        vector.copyInto(parts);
        return parts;
    }

    /**
     * Searches again from the start after each replacement, so text produced by a replacement is
     * searched too.
     */
    public static String replaceAll(String str, String search, String replacement) {
        for (int indexOf = str.indexOf(search); indexOf >= 0; indexOf = str.indexOf(search)) {
            str = str.substring(0, indexOf) + replacement + str.substring(indexOf + search.length(), str.length());
        }
        return str;
    }

    /**
     * Returns the same array when it is large enough. A null buffer gets twice the requested size.
     * A short buffer grows to 5/4 of the request with the old bytes copied in: length 8 with a
     * need of 20 gives 25, while a request of 3 gives exactly 3.
     */
    public static final byte[] ensureByteCapacity(byte[] buffer, int i) {
        if (buffer == null) {
            buffer = new byte[i << 1];
        } else if (buffer.length < i) {
            byte[] grown = new byte[(i * 5) / 4];
            System.arraycopy(buffer, 0, grown, 0, buffer.length);
            return grown;
        }
        return buffer;
    }

    /**
     * Same contract, but a short buffer grows to twice the request: a need of 20 gives 40.
     */
    public static char[] ensureCharCapacity(char[] buffer, int i) {
        if (buffer == null) {
            buffer = new char[i << 1];
        } else if (buffer.length < i) {
            char[] grown = new char[i << 1];
            System.arraycopy(buffer, 0, grown, 0, buffer.length);
            return grown;
        }
        return buffer;
    }

    /**
     * Copies element by element; null stays null, and an empty array gives a new empty array.
     */
    public static short[] copyShorts(short[] source) {
        if (source != null) {
            short[] copy = new short[source.length];
            for (int i = 0; i < source.length; i++) {
                copy[i] = source[i];
            }
            return copy;
        }
        return null;
    }

    /**
     * Copies into target, which must be at least as long as source. A null source returns null and
     * leaves target untouched.
     */
    public static short[] copyShortsInto(short[] source, short[] target) {
        if (source != null) {
            int i = 0;
            while (i < source.length) {
                target[i] = source[i];
                i++;
            }
        } else {
            target = null;
        }
        return target;
    }

    /**
     * Eases each value toward its matching target with approach. The cast truncates toward zero,
     * and values must be at least as long as targets.
     */
    public static void approachShorts(short[] targets, short[] values, float f) {
        for (int i = 0; i < targets.length; i++) {
            values[i] = (short) approach((float) values[i], (float) targets[i], f);
        }
    }

    /**
     * Adds step once and clamps at target. Step must already point toward target, because a step
     * pointing away is returned unclamped.
     */
    public static float approachAdditive(float f, float target, float step) {
        if (f != target) {
            float next = step + f;
            if (f > target) {
                if (next < target) {
                    return target;
                }
            } else if (next > target) {
                return target;
            }
            return next;
        }
        return target;
    }
}
