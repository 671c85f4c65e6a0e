/*
 * Script action that shows text through RingService. It reads a style byte, the text, a short and
 * a duration byte, then passes the text, the level-scaled short and the duration, and advances the
 * script.
 */
package unnamed;

public class ShowTextAction extends Action {
    public byte textStyle;
    public String text = "";
    public short textId = 0;
    public byte textDuration = 1;

    @Override // unnamed.Action
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        RingService.getInstance().showText(this.text, (int) levelData.getScale(this.textId), this.textDuration);
        callback2.advance();
    }

    @Override // unnamed.Action
    public void read(DataReader dataReader) {
        this.textStyle = dataReader.readNextByte();
        this.text = dataReader.readString();
        this.textId = dataReader.readShort();
        this.textDuration = dataReader.readNextByte();
    }
}
