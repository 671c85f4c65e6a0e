/*
 * Condition that reads a type byte, a value byte and two shorts. It holds when the current game's
 * camera accepts applyAction with the value and the two level-scaled shorts. With no game instance
 * it is false.
 */
package unnamed;

public class ValueCondition extends ConditionalAction {
    public short xIndex;
    public short yIndex;
    public byte type = 0;
    public byte value = 0;

    @Override // unnamed.ConditionalAction
    public void readCondition(DataReader dataReader) {
        this.type = dataReader.readNextByte();
        this.value = dataReader.readNextByte();
        this.xIndex = dataReader.readShort();
        this.yIndex = dataReader.readShort();
    }

    @Override // unnamed.ConditionalAction
    public boolean evaluate(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        Game game = Game.instance;
        if (game != null) {
            return game.getCamera().applyAction(this.value, levelData.getScale(this.xIndex), levelData.getScale(this.yIndex));
        }
        return false;
    }
}
