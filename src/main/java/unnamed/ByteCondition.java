/*
 * A script condition that loads a byte array and is true when KeyInput.matchesHeldKeys accepts it;
 * the world, actor and context play no part.
 */
package unnamed;

public class ByteCondition extends ConditionalAction {
    public byte[] data =  new byte[0];


    @Override
    public void readCondition(DataReader r) {
        this.data = r.readByteArray();
    }

    @Override
    public boolean evaluate(LevelData world, ActorDef actor, ScriptContext ctx) {
        return KeyInput.matchesHeldKeys(data);
    }

    public ByteCondition() {
    }
}
