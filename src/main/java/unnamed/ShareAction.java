/*
 * Script action that either opens a share dialog or only reports a message through the platform
 * API, then always advances the script. Its flags, label indexes, style and message are read once
 * from the stream. Execute resolves the title and subtitle from the level label table and logs
 * them to standard output before calling the platform.
 */
package unnamed;

public class ShareAction extends Action {

    public byte kind = 0;
    public boolean reportOnly = false;
    public boolean showDialog = false;
    public boolean showIcon = false;
    public boolean showQr = false;
    public boolean showLink = false;
    public boolean showWeibo = false;
    public boolean showWechat = false;
    public boolean showQq = false;
    public boolean showQzone = false;
    public boolean showSms = false;
    public boolean showEmail = false;
    public int style;
    public int subtitleIndex;
    public int titleIndex;
    public String message;

    @Override // unnamed.Action
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        // Labels come from the LevelData singleton, not from the levelData argument. An index
        // outside the table throws ArrayIndexOutOfBoundsException.
        String title = LevelData.getInstance().labels[this.titleIndex];
        String subtitle = LevelData.getInstance().labels[this.subtitleIndex];
        System.out.println(new StringBuilder().append("UMengShare: ").append(title).append(" ").append(subtitle).append(" ").append(this.message).append(" ").append(this.reportOnly).toString());
        if (this.reportOnly) {
            PlatformApi.getInstance().reportError(this.message);
        } else {
            // The argument order here differs from the read order below, for example Weibo is read
            // last but passed third, so edits must follow the platform signature rather than the
            // stream layout.
            PlatformApi.getInstance().showOptions(this.message, title, subtitle, this.showQr, this.showLink, this.showWeibo, this.showWechat, this.showQq, this.showQzone, this.showEmail, this.showSms, this.showIcon, this.showDialog, this.style);
        }
        callback2.advance();
    }

    @Override // unnamed.Action
    public void read(DataReader dataReader) {
        // Stream layout: a kind byte, ten booleans, then style, subtitle index and title index as
        // ints, the message string, and finally reportOnly. Reordering these reads changes the
        // expected layout.
        this.kind = dataReader.readNextByte();
        this.showDialog = dataReader.readBoolean();
        this.showIcon = dataReader.readBoolean();
        this.showQr = dataReader.readBoolean();
        this.showLink = dataReader.readBoolean();
        this.showWechat = dataReader.readBoolean();
        this.showQq = dataReader.readBoolean();
        this.showQzone = dataReader.readBoolean();
        this.showSms = dataReader.readBoolean();
        this.showEmail = dataReader.readBoolean();
        this.showWeibo = dataReader.readBoolean();
        this.style = dataReader.readInt();
        this.subtitleIndex = dataReader.readInt();
        this.titleIndex = dataReader.readInt();
        this.message = dataReader.readString();
        this.reportOnly = dataReader.readBoolean();
    }
}
