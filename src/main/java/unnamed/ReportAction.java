/*
 * Script action that resolves four label ids to strings through the level data. It reports those
 * strings, the flag and the quantity through the analytics tracker's trackOrder, then advances.
 */
package unnamed;

public class ReportAction extends Action {
    public short categoryId;
    public short actionId;
    public short labelId;
    public short valueId;
    public short quantity;
    public byte kind;
    public boolean flag;

    public ReportAction() {
        this.kind = 0;
        this.flag = false;
    }

    @Override
    public void execute(LevelData state, ActorDef actor, ScriptContext cb) {
        // Each id is resolved at execution time, so changes to the level's labels before this step
        // are reflected in the report.
        String category = state.getLabel(this.categoryId);
        String action = state.getLabel(this.actionId);
        String label = state.getLabel(this.labelId);
        String value = state.getLabel(this.valueId);
        AnalyticsTracker.getInstance().trackOrder(category, action, label, value, this.flag, this.quantity);
        cb.advance();
    }

    @Override
    public void read(DataReader data) {
        // Stream order differs from declaration order: the kind byte and flag come before the five
        // shorts, read as category, action, label, value, quantity.
        this.kind = data.readNextByte();
        this.flag = data.readBoolean();
        this.categoryId = data.readShort();
        this.actionId = data.readShort();
        this.labelId = data.readShort();
        this.valueId = data.readShort();
        this.quantity = data.readShort();
    }
}
