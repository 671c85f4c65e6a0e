/*
 * Conditional step that is true when the actor's owner is selectable; with no owner it advances
 * the script itself and reports false.
 */
package unnamed;

public class ConditionCommand extends ConditionalAction {

    @Override
    public boolean evaluate(LevelData state, ActorDef ref, ScriptContext ctx) {
        boolean z;
        if (ref.owner != null) {
            z = ref.owner.isSelectable();
        } else {
            ctx.advance();
            z = false;
        }
        return z;
    }

    @Override
    public void readCondition(DataReader r) {
    }
}
