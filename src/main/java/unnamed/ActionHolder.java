/*
 * Reads an optional ActorDef from a DataReader: a leading byte of 1 means an actor definition
 * follows, and any other byte leaves action unchanged.
 */
package unnamed;

public class ActionHolder {

    public ActorDef action;

    public void readFrom(DataReader dataReader) {
        if (dataReader.readNextByte() == 1) {
            this.action = new ActorDef(null);
            this.action.read(dataReader);
        }
    }
}
