/*
 * Script action that moves the owner's body to a stored position, keeping the body's current x or
 * y for any coordinate equal to 999. The script advances whether or not an owner and a body exist.
 */
package unnamed;

public class SetVectorAction extends Action {
    /**
     * Static scratch vector shared by every instance; it is what setPosition receives.
     */
    public static Vec2 sharedVector = new Vec2();
    public byte mode;
    public Vec2 vector = new Vec2(999.0f, 999.0f);

    @Override // unnamed.Action
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        SceneNode2 owner = actorDef.getOwner();
        if (owner != null) {
            Body renderGroup = owner.getRenderGroup();
            if (renderGroup != null) {
                // Any mode other than 0 or 1 leaves the body where it is.
                switch (this.mode) {
                    case 0:
                        sharedVector.set(this.vector);
                        // A value of 999 in either coordinate keeps that axis: a vector of (999,
                        // 5) changes only y, to 5.
                        if (this.vector.x == 999.0f) {
                            sharedVector.x = renderGroup.getPosition().x;
                        }
                        if (this.vector.y == 999.0f) {
                            sharedVector.y = renderGroup.getPosition().y;
                        }
                        Logger2.log(sharedVector.x + " Vector2f " + sharedVector.y);
                        renderGroup.setPosition(sharedVector);
                        break;
                    case 1:
                        // Mode 1 treats both coordinates as values to scale through the level, and
                        // the 999 test then applies to the scaled result.
                        float valueX = levelData.getScale((int) this.vector.x);
                        float valueY = levelData.getScale((int) this.vector.y);
                        sharedVector.set(valueX, valueY);
                        if (valueX == 999.0f) {
                            sharedVector.x = renderGroup.getPosition().x;
                        }
                        if (valueY == 999.0f) {
                            sharedVector.y = renderGroup.getPosition().y;
                        }
                        renderGroup.setPosition(sharedVector);
                        break;
                }
            }
        }
        callback2.advance();
    }

    @Override // unnamed.Action
    public void read(DataReader dataReader) {
        this.vector.x = dataReader.readFloat();
        // A first float of -9999 marks the extended form: a mode byte, then x and y floats.
        // Otherwise the float just read is x, followed by y, and mode is not written.
        if (this.vector.x == -9999.0f) {
            this.mode = dataReader.readNextByte();
            this.vector.x = dataReader.readFloat();
            this.vector.y = dataReader.readFloat();
            return;
        }
        this.vector.y = dataReader.readFloat();
    }
}
