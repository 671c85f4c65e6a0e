package unnamed;

/**
 * Abstract base for effects.
 *
 * readEffect() reads a type byte from the DataReader and instantiates the
 * matching subtype (0 or 1); any other type yields null.
 */
public abstract class Effect {

    public float scale;
    public final byte kind;

    public Effect(byte kind) {
        this.kind = kind;
    }

    public static Effect readEffect(DataReader reader) {
        // The type byte comes before any subtype data; callers must handle the null returned for
        // unknown types.
        byte type = reader.readNextByte();
        Effect effect = null;
        if (type == 0)
            effect = new CircleBody();
        else if (type == 1)
            effect = new Dimensions();
        return effect;
    }

    @Override
    public abstract Effect clone();

    public abstract void update(MotionState motion, float deltaTime);

    public abstract void render(BoundingBox box, Transform2D transform, int colorTint);

    public abstract int getPriority();

    public abstract Effect interpolate(float blendT, float opacity, float intensity, boolean fireEvent, boolean triggerSound);

    /**
     * Default reads nothing; subtypes with stream data override this.
     */
    public void readFrom(DataReader reader) {
    }

    public void setScale(float scaleFactor) {
        this.scale = scaleFactor;
    }

    public byte getKind() {
        return kind;
    }

    public float getScale() {
        return scale;
    }

}
