/*
 * Script action that writes one character of a label into another label as a one-character string.
 * expr gives the source label, level variable indexVar gives the character position, and mode
 * decides how the destination label index is found.
 */
package unnamed;

public class CharCopyCommand extends Action {

	/**
	 * Target slot; how it is resolved depends on mode.
	 */
	public int slot;

	/**
	 * Yields the label index of the source string.
	 */
	public ParameterBinding expr;
	
	/**
	 * Per-mode key: a Selector for mode 0, an Integer for modes 1 to 3.
	 */
	public Object key;

	/**
	 * Variable holding the index of the character to copy.
	 */
	public int indexVar;

	public byte mode = 0;

	@Override
	public void execute(LevelData lvl, ActorDef context, ScriptContext thread) {
		// charAt below throws when index is outside the source label.
		short source = (short) expr.evaluate(context.owner);
		int index = (int) LevelData.getInstance().getScale(indexVar);
		switch (mode) {
		case 0: {
			int value = ((Selector) key).evaluate(context.owner);
			// slot names a timerVars chunk and the selector value a position in it; the Short
			// stored there is the destination label.
			short slot2 = (Short) LevelData.getInstance().timerVars.getChunk(slot).get(
					value);
			LevelData.getInstance().labels[slot2] = ""
					+ LevelData.getInstance().labels[source].charAt(index);
		}
			break;
		case 1: {
			int i = LevelData.getInstance().sprites[slot].getInt(((Integer) key)
					.intValue());
			LevelData.getInstance().labels[i] = ""
					+ LevelData.getInstance().labels[source].charAt(index);
			System.out.println("GlobalValue:" + i);
		}
			break;
		case 2: {
			int slot2 = Game.instance.getScriptData().getInt(slot);
			LevelData.getInstance().labels[slot2] = ""
					+ LevelData.getInstance().labels[source].charAt(index);
		}
			break;
		case 3: {
			int slot2 = context.owner.getSprite().getInt(slot);
			LevelData.getInstance().labels[slot2] = ""
					+ LevelData.getInstance().labels[source].charAt(index);
		}
			break;

		case 4:
		{
			LevelData.getInstance().labels[(int) LevelData.getInstance()
					.getScale(slot)] = ""
					+ LevelData.getInstance().labels[source].charAt(index);
		}
			break;
		}

		// Runs for every mode, including unknown ones that write nothing.
		thread.advance();
	}

	@Override
	public void read(DataReader r) {
		mode = r.readNextByte();
		slot = r.readInt();
		// Only modes 0 to 3 read a key, so for mode 4 expr follows slot directly in the stream.
		switch (mode) {
		case 0:
			key = new Selector();
			((Selector) key).readFrom(r);
			break;
		case 1:
			key = new Integer(r.readInt());
			break;
		case 2:
			key = new Integer(r.readInt());
			break;
		case 3:
			key = new Integer(r.readInt());
			break;
		}
		expr = new ParameterBinding();
		expr.readFrom(r);
		indexVar = r.readInt();
	}

}
