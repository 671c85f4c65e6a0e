/*
 * encode copies the low two bits into bits 30 and 31, then mixes. decode mixes again and returns
 * the low 30 bits when both copies agree. It returns -1 when they differ or the mixed word is all
 * ones.
 */
package unnamed;

public class BitMixer {
    public static int maskA = 342363;
    public static int maskB = -342364;

    public static int encode(int v) {
        return mix((v << 30) | v);
    }

    public static int decode(int v) {
        int m = mix(v);
        int r = -1;
        if (m != -1) {
            int verify = m >>> 30;
            boolean matches = verify == (m & 3);
            if (matches) {
                r = m & 0x3FFFFFFF;
            }
        }
        return r;
    }

    private static int mix(int v) {
        int masked = (v & maskA) | maskB;
        return (v & maskB) + (~masked);
    }
}
