/*
 * Turns the actor's owner sprite to the current drag angle, measured from the position of the
 * sprite's special transform, then advances the script. If there is no sprite or no transform, it
 * only advances. The mode byte is read but not used.
 */
package unnamed;

public class ItemDataAction extends Action {
    public static Vector2f tmpVector = new Vector2f();
    public byte mode = 0;

    @Override
    public void execute(LevelData world, ActorDef actor, ScriptContext context) {
        SceneNode2 sprite = actor.getOwner();
        if (sprite != null) {
            Matrix transform = sprite.enableSpecialTransform();
            if (transform != null) {
                tmpVector.set(transform.position.x, transform.position.y);
                sprite.setRotation(TouchInput.getDragAngle(tmpVector));
            }
        }

        context.advance();
    }

    @Override
    public void read(DataReader reader) {
        this.mode = reader.readNextByte();
    }
}
