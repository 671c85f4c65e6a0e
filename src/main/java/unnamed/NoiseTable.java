/*
 * Serves pseudo-random floats in [0, 1) from one table of 62500 values, filled once when the class
 * loads. Each instance starts at a random slot, steps forward on every call and jumps to a new
 * random slot at the end; nextScaledInt truncates, so 0.73 with i = 10 gives 7.
 */
package unnamed;

import java.util.Random;

public class NoiseTable {
    static int tableSize = 62500;
    static float[] noiseTable;
    static Random random = new Random();
    int index = 0;

    static {
        noiseTable = new float[tableSize];
        for (int j = 0; j < noiseTable.length; j++) {
            noiseTable[j] = random.nextFloat();
        }
    }

    public NoiseTable() {
        this.index = random.nextInt(tableSize);
    }

    public float next() {
        this.index++;
        if (this.index == tableSize) {
            this.index = random.nextInt(tableSize);
        }
        return noiseTable[this.index];
    }

    public float evaluate(float f) {
        return next() * f;
    }

    public int nextScaledInt(int i) {
        return (int) (next() * ((float) i));
    }
}
