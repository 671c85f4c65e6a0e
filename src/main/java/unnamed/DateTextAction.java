/*
 * Formats the current date, Gregorian or lunar depending on mode, into a LevelData label slot and
 * then advances the script.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateTextAction extends Action {
	public int mode;
	public ParameterBinding style;

	@Override
	public void execute(LevelData ctx, ActorDef e, ScriptContext context) {
		// The bound parameter, evaluated against the actor's owner, picks which label index
		// receives the text.
		short i = (short) this.style.evaluate(e.owner);
		String text = "";
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
		c.setTimeZone(TimeZone.getDefault());
		LunarCalendar calendar = new LunarCalendar(c);
		switch (this.mode) {
		case 1:
			text = LunarCalendar.monthNames[calendar.month - 1] + "月" + LunarCalendar.dayName(calendar.day);
			break;
		case 2:
			text = sdf.format(c.getTime());
			break;
		case 3:
			// Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, and MONTH counts from
			// 0, hence the +1. Modes other than 1 to 4 store an empty string.
			text = LunarCalendar.formatDate(c.get(1), c.get(2) + 1, c.get(5));
			break;
		case 4:
			text = calendar.formatMonthDay(c.get(2) + 1, c.get(5));
		}

		LevelData.getInstance().labels[i] = text;

		context.advance();
	}

	@Override
	public void read(DataReader in) {
		this.mode = in.readInt();

		this.style = new ParameterBinding();
		this.style.readFrom(in);
	}

}
