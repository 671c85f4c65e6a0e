/*
 * Script action that, when executed, reports its four strings and level through the Analytics2
 * singleton and then advances the script context.
 */
package unnamed;

public class TextMessage extends Action
{
    public String name;
    public String label;
    public String title;
    public String subject;
    public short level;
    public byte type = 0;

    @Override
    public void execute(LevelData world, ActorDef actor, ScriptContext context) {
        Analytics2.getInstance().report(this.subject, this.title, this.name, this.label, this.level);
        context.advance();
    }

    @Override
    public void read(DataReader reader) {
        // Fields are read in stored order: the type byte, name, label, title, subject, then the
        // level short.
        this.type = reader.readNextByte();
        this.name = reader.readString();
        this.label = reader.readString();
        this.title = reader.readString();
        this.subject = reader.readString();
        this.level = reader.readShort();
    }
}
