/*
 * Script action that reads a set of notification fields from the stream. When executed, it passes
 * them all to RenderBackend.showNotification and then advances the script.
 */
package unnamed;

public class ConnectInfoPacket extends Action {
    public String title;
    public String message;
    public String url;
    public String channel;
    public int port;
    public String token;
    public short flags;
    public byte kind = (byte) 0;
    public boolean firstOption = true;
    public boolean secondOption = true;
    public boolean thirdOption = true;

    @Override
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext scriptContext) {
        RenderBackend.getInstance().showNotification(this.title, this.message, this.url, this.flags, this.firstOption, this.secondOption, this.thirdOption, this.channel, this.port, this.token);
        // advance is called as soon as showNotification returns, so the script continues in the
        // same execute call.
        scriptContext.advance();
    }

    @Override
    public void read(DataReader reader) {
        this.kind = reader.readNextByte();
        this.title = reader.readString();
        this.flags = reader.readShort();
        this.firstOption = reader.readBoolean();
        this.secondOption = reader.readBoolean();
        this.thirdOption = reader.readBoolean();
        this.message = reader.readString();
        this.url = reader.readString();
        this.channel = reader.readString();
        this.port = reader.readInt();
        this.token = reader.readString();
    }
}
