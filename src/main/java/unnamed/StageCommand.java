/*
 * Script action that pushes form value in mode 0 unless value is -1, pops a form in mode 1, does
 * nothing in other modes, and always advances the script. read takes mode as a byte, then value as
 * a short.
 */
package unnamed;

public class StageCommand extends Action {
    public int mode;
    public int value;

    public StageCommand() {
        mode = 0;
        value = 0;
    }

    @Override
    public void execute(LevelData level, ActorDef def, ScriptContext callback) {
        switch(this.mode) {
            case 0:
                if(this.value != -1) {
                    FormManager.getInstance().pushForm(this.value);
                }
                break;
            case 1:
                FormManager.getInstance().popForm();
        }

        callback.advance();
    }

    @Override
    public void read(DataReader reader) {
        this.mode = reader.readNextByte();
        this.value = reader.readShort();
    }
}
