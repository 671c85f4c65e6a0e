/*
 * Script action that prints a marker line, stops the platform object and then advances the caller.
 * read stores a single flag byte.
 */
package unnamed;

public class AdDestroyAction extends Action {
	
	@Override
	public void execute(LevelData levelData2, ActorDef self, ScriptContext eventCaller) {
		System.out.println("destory ads++++++++++++++");
		Platform.get().stop();
		
		eventCaller.advance();
	}
	
	@Override
	public void read(DataReader r) {
        flag = r.readNextByte();
    }
	
	public byte flag = 0;

}
