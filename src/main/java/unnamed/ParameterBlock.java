/*
 * Typed argument list read from script data. readArgs reads an id, a count, then a type byte and a
 * value per entry, keeping types and values parallel. Type 1 is an int, 2 a boolean, 3 and 4
 * shorts boxed as Integer, 5 a Point from two shorts, and 6 an ActorVariable. Getters and setters
 * cast by index and assume the entry has the matching type.
 */
package unnamed;

public class ParameterBlock {
    public short id;
    public Object[] values;
    public byte[] types;

    public ParameterBlock() {
        super();
        // id stays -1 until readArgs runs, and copies keep -1.
        this.id = -1;
    }

    /**
     * copy requires types, so readArgs must have run. Types 1 to 4 and 6 share the same object
     * with the original, so setActor on a type 6 entry affects both blocks. Type 5 goes through
     * Point.copy, and the copy shares the types array.
     */
    public ParameterBlock copy() {
        int count = this.types.length;
        ParameterBlock copy = new ParameterBlock();
        copy.values = new Object[count];
        copy.types = this.types;
        int i;
        for(i = 0; i < count; ++i) {
            switch(this.types[i]) {
                case 1: 
                case 2: 
                case 3: 
                case 4: 
                case 6: {
                    copy.values[i] = this.values[i];
                    break;
                }
                case 5: {
                    copy.values[i] = ((Point)this.values[i]).copy();
                    break;
                }
            }
        }

        return copy;
    }

    public SceneNode2 getActor(int index) {
        return ((ActorVariable)this.values[index]).resolve();
    }

    /**
     * setInt and setBool replace the entry with a new box, so after copy only this block sees the
     * change.
     */
    public void setInt(int index, int value) {
        this.values[index] = new Integer(value);
    }

    /**
     * setVariable and setActor change the existing object in place instead of replacing it.
     */
    public void setVariable(int index, Point point) {
        ((Point)this.values[index]).setFrom(point);
    }

    public void setActor(int index, SceneNode2 actor) {
        ((ActorVariable)this.values[index]).actor = actor;
    }

    public void setBool(int index, boolean value) {
        this.values[index] = new Boolean(value);
    }

    public void readArgs(DataReader dataReader) {
        this.id = dataReader.readShort();
        short count = dataReader.readShort();
        this.values = new Object[count];
        this.types = new byte[count];
        int i;
        for(i = 0; i < count; ++i) {
            byte type = dataReader.readNextByte();
            this.types[i] = type;
            // An unknown type byte is still recorded, but its value stays null and nothing more is
            // read for it.
            switch(type) {
                case 1: {
                    this.values[i] = new Integer(dataReader.readInt());
                    break;
                }
                case 2: {
                    this.values[i] = new Boolean(dataReader.readBoolean());
                    break;
                }
                case 3: {
                    this.values[i] = new Integer(dataReader.readShort());
                    break;
                }
                case 4: {
                    this.values[i] = new Integer(dataReader.readShort());
                    break;
                }
                case 5: {
                    this.values[i] = new Point(dataReader.readShort(), dataReader.readShort());
                    break;
                }
                case 6: {
                    this.values[i] = new ActorVariable();
                    ((ActorVariable)this.values[i]).readFrom(dataReader);
                    break;
                }
            }
        }
    }

    public int getInt(int index) {
        // getInt works for types 1, 3 and 4. A Boolean or null entry fails the cast or the
        // unboxing.
        return (Integer) this.values[index];
    }

    public Point getVariable(int index) {
        return (Point) this.values[index];
    }

    public boolean getBool(int index) {
        return (Boolean) this.values[index];
    }

    public String getString(int index) {
        // The int entry is used as an index into LevelData's labels.
        return LevelData.getInstance().getLabel(((Integer) this.values[index]).intValue());
    }
}
