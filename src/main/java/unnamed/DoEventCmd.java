/*
 * Command that copies its values from the stream into GlobalConfig statics, logs the name and
 * first value to standard output, and advances the script.
 */
package unnamed;

public class DoEventCmd extends Action {
    public boolean flag;
    public String name;
    public String value1;
    public String value2;
    public int index;

    @Override
    public void read(DataReader ra1) {
        // Stream order is a boolean, three strings, then an int.
        this.flag = ra1.readBoolean();
        this.name = ra1.readString();
        this.value1 = ra1.readString();
        this.value2 = ra1.readString();
        this.index = ra1.readInt();
    }

    @Override
    public void execute(LevelData level, ActorDef actor, ScriptContext ctx) {
        // Mapping: flag to debug, index to score, name to playerName, value1 to sessionId, value2
        // to label.
        GlobalConfig.debug = this.flag;
        GlobalConfig.score = this.index;
        GlobalConfig.playerName = this.name;
        GlobalConfig.sessionId = this.value1;
        GlobalConfig.label = this.value2;
        System.out.println("++++++++++++++++++doEvent:" + this.name + " " + this.value1);

        ctx.advance();
    }
}
