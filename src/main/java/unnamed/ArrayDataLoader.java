/*
 * Reads the base fields, then a short count followed by that many float triples, each stored as a
 * Vector3f keyframe value.
 */
package unnamed;

public class ArrayDataLoader extends AnimatedTransform {

    public void readFrom(DataReader reader) {
        super.readFrom(reader);
        short count = reader.readShort();
        this.keyframes.values = new Object[count];

        for (int i = 0; i < count; i++) {
            this.keyframes.values[i] = new Vector3f(
                reader.readFloat(),
                reader.readFloat(),
                reader.readFloat()
            );
        }

        // For example, 30 values at 10 samples per unit give a maxKey of 3.
        this.keyframes.maxKey = count / this.keyframes.getSamplesPerUnit();
    }

    public void update(Keyframes keys) {
        this.keyframes.maxKey = keys.spread * this.speed;
    }
}
