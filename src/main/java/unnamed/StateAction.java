/*
 * Script action that dispatches on a mode byte to one of ten level-data operations, then advances.
 * Modes 5, 6, 8 and 9 also read a target id. Modes 6, 7 and 8 additionally set the shared config's
 * ready flag.
 */
package unnamed;

public class StateAction extends Action {
	public short target;

	public byte mode;

	public StateAction() {
		mode = 0;
	}

	@Override
	public void execute(LevelData state, ActorDef actor, ScriptContext cb) {
		// Mode values outside 0 to 9 do nothing but advance.
		switch (mode) {
		case 0: {
			state.reset();
			break;
		}
		case 1: {
			state.releaseImages();
			break;
		}
		case 2: {
			state.updateSounds();
			break;
		}
		case 3: {
			state.updateAnimations();
			break;
		}
		case 4: {
			state.updateResources();
			break;
		}
		case 5: {
			state.runScript(target);
			break;
		}
		case 6: {
			state.runTrigger(target);
			Config.getInstance().ready = true;
			break;
		}
		case 7: {
			state.releaseObjects();
			Config.getInstance().ready = true;
			break;
		}
		case 8: {
			state.playEffect(target);
			Config.getInstance().ready = true;
			break;
		}
		case 9: {
			state.releaseStale(target);
			break;
		}
		}
		cb.advance();
	}

	@Override
	public void read(DataReader data) {
		mode = data.readNextByte();
		// Only the modes that use target read it; for the others the stream holds just the mode
		// byte and target keeps its previous value.
		switch (mode) {
		case 5:
		case 6:
		case 8:
		case 9:
			target = data.readShort();
			break;
		}
	}
}
