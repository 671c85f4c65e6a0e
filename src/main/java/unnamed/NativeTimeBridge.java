/*
 * Abstract bridge with one lazily created shared instance, obtained from GraphicsFactory on the
 * first getIns call. Each hook takes a leading id or name, followed by several variable ids.
 */
package unnamed;

public abstract class NativeTimeBridge {

	private static NativeTimeBridge ins;

	public static NativeTimeBridge getIns() {
		// The instance is created once; later calls return the same object.
		if (ins == null) {
			ins = GraphicsFactory.getInstance().createTimeBridge();
		}
		return ins;
	}

	public abstract void nativeTimeToVar(int varID, int varID2, int varID3, int varID4, int varID5);

	public abstract void nativeCountTime(String timeName, String varTime, int varID2, int varID3, int varID4, int varID5);

	public abstract void nativeVarToSpecialDay(int specialDayID, int varID2, int varID3, int varID4, int varID5, int varID6, int varID7, int varID8);

	public abstract void nativeVarToMonthTime(int monthID, int varID2, int varID3, int varID4, int varID5, int varID6);

	public abstract void nativeVarToWeekTime(int weekID, int varID2, int varID3, int varID4, int varID5, int varID6);

	public abstract void nativeVarToTimeDayTime(int timeDayID, int varID2, int varID3, int varID4, int varID5);
}
