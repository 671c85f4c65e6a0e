/*
 * Script action that sets a float read from its data on the owner's render group, skipping when
 * the owner or group is missing; the script always advances.
 */
package unnamed;

public class ValueCommand extends Action {

    public float value;

    @Override
    public void execute(LevelData state, ActorDef ref, ScriptContext ctx) {

        SceneNode2 renderData = ref.getOwner();
        if (renderData != null) {
            Body body = renderData.getRenderGroup();
            if (body != null) {
                // Set float intensity/value
                body.setValue(value);
            }
        }

        ctx.advance();
    }

    @Override
    public void read(DataReader reader) {
        this.value = reader.readFloat();
    }
}
