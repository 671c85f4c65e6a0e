/*
 * Script action that writes the current clock time into level scale variables whose indices it
 * reads from data. The time is split into seconds, minutes, hours, whole days and centiseconds,
 * and the script then advances.
 */
package unnamed;

public class ClockAction extends Action {
	public byte mode;

	public short secondVar;

	public short centisecVar;

	public short dayVar;

	public short hourVar;

	public short minuteVar;

	public ClockAction() {
		mode = 0;
		secondVar = 0;
		centisecVar = 0;
		dayVar = 0;
		hourVar = 0;
		minuteVar = 0;
	}

	@Override
	public void execute(LevelData state, ActorDef actor, ScriptContext cb) {
		// Only mode 0 does any work, and only when secondVar is positive; any other mode just
		// advances.
		switch (mode) {
		case 0: {
			if (secondVar > 0) {
				long timestamp = System.currentTimeMillis();
				// Shifts the epoch milliseconds eight hours ahead before splitting, so the fields
				// follow a fixed offset from UTC and not the device's zone.
				timestamp += 8 * 60 * 60 * 1000;

				long totalSeconds = timestamp / 1000;
				int second = (int) (totalSeconds % 60);

				long totalMinutes = totalSeconds / 60;
				int minute = (int) (totalMinutes % 60);
				long totalHours = totalMinutes / 60;
				int hour = (int) (totalHours % 24);
				// Day counts whole days since the epoch: 90000 shifted seconds give second 0,
				// minute 0, hour 1, day 1.
				int day = (int) (totalHours / 24);
				state.setScale(secondVar, (float) second);
				state.setScale(minuteVar, (float) minute);
				state.setScale(hourVar, (float) hour);
				state.setScale(dayVar, (float) day);
				// Centiseconds are the millisecond remainder divided by 10, so 1234567 ms gives
				// 56.
				state.setScale(centisecVar, (float) (int) (timestamp % 1000 / 10));
			}
			break;
		}
		}
		cb.advance();
	}

	@Override
	public void read(DataReader data) {
		// Fields are read in the order second, day, hour, minute, which differs from their
		// declaration order.
		mode = data.readNextByte();
		switch (mode) {
		case 0: {
			secondVar = data.readShort();
			dayVar = data.readShort();
			hourVar = data.readShort();
			minuteVar = data.readShort();
			break;
		}
		}
	}
}
