/*
 * Holds a string, a flag and a count set through setData, and serializes them with ByteWriter.
 */
package unnamed;

public class StringDataCommand extends ActionFactory {
    String text;
    byte flag;
    int count;
    public byte type = 0;

    public void setData(String s, byte flag,int count) {
        this.text = s;
        this.flag= flag;
        this.count = count;
    }

    /**
     * Writes a short 1, the flag byte, the string and the count, in that order. setData should run
     * first so that text is set.
     */
    public byte[] toBytes(){
        ByteWriter dw = new ByteWriter();
        dw.writeShort(1);
        dw.writeByte(flag);
        dw.writeString(text);
        dw.writeIntValue(count);
        return dw.toByteArray();
    }
}
