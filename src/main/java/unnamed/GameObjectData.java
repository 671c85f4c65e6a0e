/*
 * Holds one game object's parts: keyframes, actions, motion, texture info, items and a transform
 * track. It loads them from a DataReader in a fixed order and then rebuilds the derived state
 * through refresh.
 */
package unnamed;

public class GameObjectData {

    public String name;
    public boolean enabled;
    protected Keyframes movement;
    protected ActionList body;
    protected MotionController animation;
    protected TextureInfo effects;
    protected ItemList sounds;
    protected TransformTrack stats;

    public GameObjectData() {
        this.name = "";
        this.enabled = false;
        this.movement = new Keyframes();
        this.body = new ActionList();
        this.animation = new MotionController();
        this.effects = new TextureInfo();
        this.sounds = new ItemList();
        this.stats = new TransformTrack();
    }

    public TransformTrack getStats() {
        return this.stats;
    }

    /**
     * The read order must match the stream: name, enabled, then body before movement, even though
     * the fields are declared in another order. Reordering these lines would misread every later
     * field.
     */
    public void readFrom(DataReader dataReader) {
        this.name = dataReader.readString();
        this.enabled = dataReader.readBoolean();
        this.body.readFrom(dataReader);
        this.movement.readFrom(dataReader);
        this.animation.readFrom(dataReader);
        this.effects.read(dataReader);
        this.sounds.readItems(dataReader);
        this.stats.readKeys(dataReader);
        this.refresh();
    }

    public Keyframes getMovement() {
        return this.movement;
    }

    public ActionList getBody() {
        return this.body;
    }

    public MotionController getAnimation() {
        return this.animation;
    }

    public TextureInfo getEffects() {
        return this.effects;
    }

    public void refresh() {
        // readFrom calls this last, so every part is fully read before the body's actions run
        // against movement. Movement's tracks are reset only after those actions have run.
        this.body.execute(this.movement);
        this.movement.resetTracks();
        this.animation.resetTracks();
        this.stats.rebuild();
    }

}
