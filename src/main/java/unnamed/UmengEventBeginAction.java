package unnamed;

/**
 * Opens the Umeng event that UmengEventAction closes: the same stream layout, passed to
 * PlatformApi.showTriple (onEventBegin) instead of reportDetails (onEventEnd).
 */
public class UmengEventBeginAction extends UmengEventAction {
    @Override
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback) {
        // eventIndex must lie inside LevelData.labels. The label comes from the singleton, but the
        // value is scaled by the levelData passed in.
        String label = LevelData.getInstance().labels[this.eventIndex];
        String valueText = String.valueOf(levelData.getScale(this.eventValue));
        System.out.println("UMeng Event Begin:+++++++:" + this.eventName + " " + this.eventIndex + " " + ((int) this.eventValue) + " " + label + " " + valueText);
        PlatformApi.getInstance().showTriple(this.eventName, label, valueText);
        // The script continues right after reporting and does not wait for the platform.
        callback.advance();
    }
}
