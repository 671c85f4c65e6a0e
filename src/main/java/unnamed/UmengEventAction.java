/*
 * Script action that reports one event: execute takes the label at eventIndex from
 * LevelData.labels and the scale at eventValue as text, prints them to standard output, passes
 * name, label and value to PlatformApi.reportDetails and advances the script. read expects a flag
 * byte, a UTF-8 name, an int index and a short value, in that order.
 */
package unnamed;

public class UmengEventAction extends Action {
    public int eventIndex;
    public short eventValue;
    public String eventName;
    public byte eventFlag = 0;

    @Override
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback) {
        System.out.println("UMeng Event End:+++++++:" + this.eventName);
        String label = LevelData.getInstance().labels[this.eventIndex];
        String valueText = String.valueOf(levelData.getScale(this.eventValue));
        System.out.println("UMeng Event End:+++++++:" + this.eventName + " " + this.eventIndex + " " + ((int) this.eventValue) + " " + label + " " + valueText);
        PlatformApi.getInstance().reportDetails(this.eventName, label, valueText);
        callback.advance();
    }

    @Override
    public void read(DataReader dataReader) {
        this.eventFlag = dataReader.readNextByte();
        this.eventName = dataReader.readUtf8String();
        this.eventIndex = (int) dataReader.readInt();
        this.eventValue = dataReader.readShort();
    }
}
