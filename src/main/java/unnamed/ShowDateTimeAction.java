/*
 * Script action that splits LevelData's startTime, read as milliseconds since 1970, into calendar
 * and clock fields at a fixed offset. It writes each field into the level variable whose index was
 * read from the stream. When startTime is 0 it only clears the validVar flag; the script advances
 * in both cases.
 */
package unnamed;

public class ShowDateTimeAction extends Action {
	public byte type;
	public short daysVar;
	public short hourVar;
	public short minuteVar;
	public short secondVar;
	public short millisVar;
	public short yearVar;
	public short monthVar;
	public short dayVar;
	public short validVar;

	public ShowDateTimeAction() {
		type = 0;
		daysVar = 0;
		hourVar = 0;
		minuteVar = 0;
		secondVar = 0;
		millisVar = 0;
		yearVar = 0;
		monthVar = 0;
		dayVar = 0;
		validVar = 0;
	}

	@Override
	public void execute(LevelData ll, ActorDef _pi, ScriptContext action) {
		// startTime comes from the LevelData singleton, while the results go to ll.
		long l = LevelData.getInstance().startTime;
		if (l != 0L) {
			// For l = 86,400,000: seconds is 86,400, millis 0, minutes 1440 and hours 24 + 8 = 32.
			// That gives hourNumber 8 and totalDays 1, which later become 2 January 1970.
			long seconds = l / 1000L;
            int millis = (int)(l % 1000L);
            int secNumber = (int)(seconds % 60L);
            long minutes = seconds / 60L;
            int minNumber = (int)(minutes % 60L);
            // hours shifted to UTC+8
            long hours = minutes / 60L + 8L;
            int hourNumber = (int)(hours % 24L);
            int totalDays = (int)(hours / 24L);
            // daysVar receives the whole days since 1970 at the offset, taken before the loops
            // consume totalDays.
            ll.setScale(daysVar, totalDays);
            int curMonth = 1;
            int curYear = 1970;
            int leapYear = 0;
            // Removes whole years while at least the current year's length remains. A year is a
            // leap year if it divides by 400, or by 4 and not by 100.
            for (;; curYear++) {
                if (curYear % 400 == 0) {
                    leapYear = 1;
                } else if (curYear % 100 != 0 && curYear % 4 == 0) {
                    leapYear = 1;
                } else {
                    leapYear = 0;
                }
                if (totalDays < 365 + leapYear)
                    break;
                totalDays -= 365 + leapYear;
            }

            // The February length uses leapYear, which the year loop left at the current year's.
            for (;; curMonth++) {
                int monthDays;
                // Months 4, 6, 9 and 11 get the default of 30 days; the loop stops by December at
                // the latest, because fewer days than the year's length remain.
                switch (curMonth) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    monthDays = 31;
                    break;

                case 2:
                    if (leapYear != 0)
                        monthDays = 29;
                    else
                        monthDays = 28;
                    break;

                default:
                    monthDays = 30;
                    break;
                }
                if (totalDays < monthDays)
                    break;
                totalDays -= monthDays;
            }

            // Turns the zero-based remainder into a day of the month; both branches add one, so 0
            // gives day 1 and 1 gives day 2.
            if (totalDays == 0)
                totalDays = 1;
            else
                totalDays++;
            ll.setScale(millisVar, millis);
            ll.setScale(secondVar, secNumber);
            ll.setScale(minuteVar, minNumber);
            ll.setScale(hourVar, hourNumber);
            ll.setScale(yearVar, curYear);
            ll.setScale(monthVar, curMonth);
            ll.setScale(dayVar, totalDays);
            // The valid flag lives in boolValues at validVar, separate from the scale variables.
            ll.boolValues[validVar] = true;
            System.out.print((new StringBuilder()).append("\u4E1C").append(8).append("\u533A\t").toString());
            System.out.print((new StringBuilder()).append(curYear).append("\u5E74").append(curMonth).append("\u6708").append(totalDays).append("\u65E5\t")
                        .toString());
            System.out.println((new StringBuilder()).append(hourNumber).append("\u65F6").append(minNumber).append("\u5206").append(secNumber).append("\u79D2")
                        .append(millis).append(" \u6BEB\u79D2").toString());
        } else {
            ll.boolValues[validVar] = false;
        }
        action.advance();
	}

	@Override
	public void read(DataReader reader) {
		type = reader.readNextByte();
		// Only type 0 reads the indices, starting with secondVar and then daysVar, which differs
		// from the field order; other types leave every index at 0.
		switch (type) {
		case 0:
			secondVar = reader.readShort();
			daysVar = reader.readShort();
			hourVar = reader.readShort();
			minuteVar = reader.readShort();
			millisVar = reader.readShort();
			yearVar = reader.readShort();
			monthVar = reader.readShort();
			dayVar = reader.readShort();
			validVar = reader.readShort();
			break;
		}
	}
}
