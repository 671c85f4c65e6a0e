/*
 * Script action that reads a dialog record; on execute it calls world.setScale with the timeout
 * and zero, records every field through EventTracker, and then advances the script.
 */
package unnamed;

public class ShowDialogAction2 extends Action
{

    public ShowDialogAction2()
    {
        mode = 0;
        title = "";
        positiveText = "0k";
        negativeText = "Cancel";
        style = 0;
        message = "";
        timeout = 0;
        kind = 0;
        code = 0;
        label = "";
    }

    @Override
    public void execute(LevelData world, ActorDef actor, ScriptContext context)
    {
        world.setScale(timeout, 0.0F);
        EventTracker.getInstance().recordEvent(title, positiveText, negativeText, dialogId, style, message, timeout, kind, code, label);
        context.advance();
    }

    @Override
    public void read(DataReader reader)
    {
        dialogId = reader.readShort();
        kind = reader.readShort();
        // Kind 0 reads the dialog text and style, and kind 1 reads a code and label; other kinds
        // read nothing extra, so those fields keep their constructor defaults.
        switch(kind)
        {
        case 0: // '\0'
            title = reader.readString();
            positiveText = reader.readString();
            negativeText = reader.readString();
            style = reader.readInt();
            message = reader.readString();
            break;

        case 1: // '\001'
            code = reader.readInt();
            label = reader.readString();
            break;
        }
        // The timeout follows the kind-specific fields for every kind, so this read must stay
        // last.
        timeout = reader.readShort();
    }

    public int dialogId;
    public int mode;
    public String title;
    public String positiveText;
    public String negativeText;
    public int style;
    public String message;
    public short timeout;
    public short kind;
    public int code;
    public String label;
}
