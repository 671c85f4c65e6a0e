package unnamed;

/**
 * A color curve that only ever holds one key. addKey replaces all existing keys.
 */
public class ColorInterpolator extends KeyframeCurve {
    Color tempColor;

    public ColorInterpolator() {
        this.tempColor = new Color();
        addKey(new Color(1.0f, 1.0f, 1.0f), 0.0f);
    }

    @Override // unnamed.KeyframeCurve
    public Object interpolate(Object from, Object to, float time, float duration) {
        Color color = (Color) from;
        Color target = (Color) to;
        this.tempColor.setR(color.getR() + (((target.getR() - color.getR()) * time) / duration));
        this.tempColor.setG(color.getG() + (((target.getG() - color.getG()) * time) / duration));
        this.tempColor.setB(color.getB() + (((target.getB() - color.getB()) * time) / duration));
        return new Color(this.tempColor);
    }

    @Override // unnamed.KeyframeCurve
    public Object readValue(DataReader dataReader, Keyframe keyframe) {
        Color color = new Color();
        color.r = dataReader.readFloat();
        color.g = dataReader.readFloat();
        color.b = dataReader.readFloat();
        return color;
    }

    @Override // unnamed.KeyframeCurve
    public void addKey(Object value, float time) {
        this.keys.removeAllElements();
        Keyframe keyframe = new Keyframe();
        keyframe.time = time;
        keyframe.value = value;
        this.keys.addElement(keyframe);
    }
}
