/*
 * Script action that inserts one label into another at a character position, both taken from
 * LevelData.labels. operand, evaluated on the owner, picks the label to insert, and scale slot
 * stringIndex, truncated to int, gives the position. mode chooses where the index of the label to
 * change comes from. read must run first. execute writes the result back, logs it and always
 * advances; an unknown mode changes nothing.
 */
package unnamed;

public class StringAppendCommand extends Action {
    public byte mode;
    public ParameterBinding operand;
    public int varIndex;
    public int stringIndex;
    public Object subject;

    public StringAppendCommand() {
        super();
        this.mode = 0;
    }

    @Override
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        // The operand result is truncated to short and used directly as a labels index.
        short insertIndex = ((short)this.operand.evaluate(actorDef.owner));
        // position must lie between 0 and the target's length, or substring throws. "abcd" with
        // position 2 and insert "XY" gives "abXYcd".
        int position = ((int)LevelData.getInstance().getScale(this.stringIndex));
        switch(this.mode) {
            case 0: {
                // Mode 0 evaluates the Selector on the owner to pick an element of timerVars chunk
                // varIndex, whose Short is the label index.
                int element = ((Selector)this.subject).evaluate(actorDef.owner);
                short labelIndex = (Short) LevelData.getInstance().timerVars.getChunk(this.varIndex).get(element);
                String text = LevelData.getInstance().labels[labelIndex];
                text = text.substring(0, position) + LevelData.getInstance().labels[insertIndex] + text.substring(position, text.length());
                LevelData.getInstance().labels[labelIndex] = text;
                System.out.println("ArrayValue:" + text + " " + (int) labelIndex);
                break;
            }
            case 1: {
                // Mode 1 takes the label index held at the Integer subject of sprite block varIndex.
                int labelIndex = LevelData.getInstance().sprites[this.varIndex].getInt((Integer) this.subject);
                String text = LevelData.getInstance().labels[labelIndex];
                text = text.substring(0, position) + LevelData.getInstance().labels[insertIndex] + text.substring(position, text.length());
                LevelData.getInstance().labels[labelIndex] = text;
                System.out.println("GlobalValue:" + text + " " + labelIndex);
                break;
            }
            case 2: {
                // Mode 2 takes the label index from entry varIndex of the game's script data.
                int labelIndex = Game.instance.getScriptData().getInt(this.varIndex);
                String text = LevelData.getInstance().labels[labelIndex];
                text = text.substring(0, position) + LevelData.getInstance().labels[insertIndex] + text.substring(position, text.length());
                LevelData.getInstance().labels[labelIndex] = text;
                System.out.println("MapValue:" + text + " " + labelIndex);
                break;
            }
            case 3: {
                // Mode 3 uses entry varIndex of the owner's own sprite block, so the owner must be
                // non-null.
                int labelIndex = actorDef.owner.getSprite().getInt(this.varIndex);
                String text = LevelData.getInstance().labels[labelIndex];
                text = text.substring(0, position) + LevelData.getInstance().labels[insertIndex] + text.substring(position, text.length());
                LevelData.getInstance().labels[labelIndex] = text;
                System.out.println("ActorValue:" + text + " " + labelIndex);
                break;
            }
            case 4: {
                // Mode 4 reads the label index from scale slot varIndex. Its log shows the new
                // text followed by the old.
                String original = LevelData.getInstance().labels[((int)LevelData.getInstance().getScale(this.varIndex))];
                String text = original.substring(0, position) + LevelData.getInstance().labels[insertIndex] + original.substring(position, original.length());
                LevelData.getInstance().labels[((int)LevelData.getInstance().getScale(this.varIndex))] = text;
                System.out.println("VarValue:" + text + " " + original);
                break;
            }
        }

        callback2.advance();
    }

    @Override
    public void read(DataReader dataReader) {
        this.mode = dataReader.readNextByte();
        // varIndex always follows the mode byte.
        this.varIndex = dataReader.readInt();
        // Modes 1 to 3 read an int subject and mode 0 reads a Selector. Mode 4 reads no subject.
        // operand and stringIndex follow in every mode.
        switch(this.mode) {
            case 1: 
            case 2: 
            case 3: {
                this.subject = new Integer(dataReader.readInt());
                break;
            }
            case 0: {
                this.subject = new Selector();
                ((Selector)this.subject).readFrom(dataReader);
                break;
            }
        }

        this.operand = new ParameterBinding();
        this.operand.readFrom(dataReader);
        this.stringIndex = dataReader.readInt();
    }
}
