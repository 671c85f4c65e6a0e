/*
 * Keyframe curve over RGB colors that blends each channel linearly and reads each key as three
 * floats. Its addKey keeps only the newest key, so the key list holds a single color after any
 * addKey call.
 */
package unnamed;

public class ColorInterpolator extends KeyframeCurve {
    Color3 tempColor;

    public ColorInterpolator() {
        this.tempColor = new Color3();
        // Starts with white at time zero; any later addKey call replaces it.
        addKey(new Color3(1.0f, 1.0f, 1.0f), 0.0f);
    }

    @Override // unnamed.KeyframeCurve
    public Object interpolate(Object from, Object to, float time, float duration) {
        Color3 color = (Color3) from;
        Color3 target = (Color3) to;
        // Linear blend per channel: red from 0.2 to 0.6 at time 1 of duration 4 gives 0.2 + 0.4 *
        // 1 / 4 = 0.3. A zero duration gives non-finite channels.
        this.tempColor.setRed(color.getRed() + (((target.getRed() - color.getRed()) * time) / duration));
        this.tempColor.setGreen(color.getGreen() + (((target.getGreen() - color.getGreen()) * time) / duration));
        this.tempColor.setBlue(color.getBlue() + (((target.getBlue() - color.getBlue()) * time) / duration));
        // Returns a new Color3 built from the scratch color, not the reused tempColor object
        // itself.
        return new Color3(this.tempColor);
    }

    @Override // unnamed.KeyframeCurve
    public Object readValue(DataReader dataReader, Keyframe keyframe) {
        Color3 color = new Color3();
        color.red = dataReader.readFloat();
        color.green = dataReader.readFloat();
        color.blue = dataReader.readFloat();
        return color;
    }

    @Override // unnamed.KeyframeCurve
    public void addKey(Object value, float time) {
        // Drops every earlier key, so after this call the list holds exactly this one keyframe.
        this.keys.removeAllElements();
        Keyframe keyframe = new Keyframe();
        keyframe.time = time;
        keyframe.value = value;
        this.keys.addElement(keyframe);
    }
}
