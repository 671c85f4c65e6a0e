/*
 * Abstract curve that holds keyframes and bakes them into a table of samplesPerUnit (30) entries
 * per time unit. readKeys or addKey fill keys. rebuild then fills values with samples from the
 * subclass's interpolate and records the first and last key times. buildTable instead copies raw
 * key values and empties keys. sample indexes values by time, so one of these must run first.
 */
package unnamed;

import java.util.Vector;

public abstract class KeyframeCurve {
    private int samplesPerUnit;
    public float minKey;
    public float maxKey;
    public Object[] values;
    public Vector keys;

    public KeyframeCurve() {
        super();
        this.minKey = 0f;
        this.maxKey = 0f;
        this.keys = new Vector();
        this.samplesPerUnit = 30;
    }

    private void addInterpolated(Vector samples, Keyframe from, Keyframe to) {
        float span;
        // A key with no successor contributes its own value once.
        if(to == null) {
            samples.addElement(from.value);
        }
        else {
            if(to == null) {
                span = 0f;
            }
            else {
                span = to.time - from.time;
            }

            int count = 0;
            if(to != null) {
                // A span s yields floor(s*30) samples at fractions i/30 starting from 0. Keys at 0
                // and 0.5 give 15 samples, 0/30 to 14/30, and the end value comes from the next
                // segment. A span of zero or less yields none.
                count = ((int)(span * (((float)this.samplesPerUnit))));
            }

            int i;
            for(i = 0; i < count; ++i) {
                samples.addElement(this.interpolate(from.value, to.value, ((float)i) / (((float)this.samplesPerUnit)), span));
            }
        }
    }

    public Object sample(float time) {
        Object value;
        if(time < this.minKey) {
            value = this.values[0];
        }
        else {
            // Times below minKey return the first entry. Otherwise the index is (time - minKey) *
            // 30, truncated and clamped to the last entry, so minKey 1 and time 1.25 give index 7.
            int index = ((int)((time - this.minKey) * (((float)this.samplesPerUnit))));
            if(index >= this.values.length) {
                index = this.values.length - 1;
            }

            value = this.values[index];
        }

        return value;
    }

    public abstract Object interpolate(Object from, Object to, float fraction, float span);

    public abstract Object readValue(DataReader dataReader, Keyframe keyframe);

    /**
     * keys must be non-empty because elementAt(0) is read. keys are kept, so rebuild can run
     * again.
     */
    public void rebuild() {
        this.computeSamples();
        this.minKey = ((Keyframe) this.keys.elementAt(0)).time;
        this.maxKey = ((Keyframe) this.keys.elementAt(this.keys.size() - 1)).time;
    }

    public void addKey(Object value, float time) {
        // Any earlier keys are discarded, leaving exactly one.
        this.keys.removeAllElements();
        Keyframe keyframe = new Keyframe();
        keyframe.time = time;
        keyframe.value = value;
        this.keys.addElement(keyframe);
    }

    public void readKeys(DataReader dataReader) {
        this.keys.removeAllElements();
        short count = dataReader.readShort();
        int i;
        for(i = 0; i < count; ++i) {
            Keyframe keyframe = new Keyframe();
            keyframe.time = dataReader.readFloat();
            keyframe.value = this.readValue(dataReader, keyframe);
            this.keys.add(keyframe);
        }
    }

    public void buildTable() {
        this.values = new Object[this.keys.size()];
        int i;
        for(i = 0; i < this.values.length; ++i) {
            this.values[i] = ((Keyframe) this.keys.get(i)).value;
        }

        // keys are left empty, so rebuild fails until keys are read again.
        this.keys.removeAllElements();
    }

    public void computeSamples() {
        Vector samples = new Vector();
        int i;
        for(i = 0; i < this.keys.size(); ++i) {
            this.addInterpolated(samples, (Keyframe) this.keys.elementAt(i), i + 1 < this.keys.size() ? (Keyframe) this.keys.elementAt(i + 1) : null);
        }

        this.values = new Object[samples.size()];
        samples.copyInto(this.values);
    }

    public int getSamplesPerUnit() {
        return this.samplesPerUnit;
    }
}
