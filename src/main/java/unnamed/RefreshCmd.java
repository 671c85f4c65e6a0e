/*
 * Command that asks the running Game instance, when one exists, to refresh everything, then
 * advances the script.
 */
package unnamed;

public class RefreshCmd extends Action {
    @Override
    public void read(DataReader reader) {
    }

    @Override
    public void execute(LevelData level, ActorDef actor, ScriptContext ctx) {
        if (Game.instance != null) {
            Game.instance.refreshAll();
        }

        ctx.advance();
    }
}
