package unnamed;

/**
 * Shows text for textDuration. textId is resolved through getScale to an int.
 */
public class ShowTextAction extends Command {
    public byte textStyle;
    public String text = "";
    public short textId = 0;
    public byte textDuration = 1;

    @Override // unnamed.Command
    public void execute(LevelData levelData, ActorDef actorDef, Callback2 callback2) {
        RingService.getInstance().showText(this.text, (int) levelData.getScale(this.textId), this.textDuration);
        callback2.next();
    }

    @Override // unnamed.Command
    public void read(DataReader dataReader) {
        this.textStyle = dataReader.readNextByte();
        this.text = dataReader.readString();
        this.textId = dataReader.readShort();
        this.textDuration = dataReader.readNextByte();
    }
}
