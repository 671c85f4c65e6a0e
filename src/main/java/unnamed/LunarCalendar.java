package unnamed;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

/**
 * The Chinese lunar date and the eight characters of a moment, for the date texts (DateTextAction) and the
 * birth-chart slots (BaziEventAction). The calendar itself is cn.6tail's lunar. Stems count 0-9 from 甲, branches
 * 0-11 from 子, elements 0-4 in the order 金木水火土, ten gods 0-9 in the order of TEN_GODS.
 */
public class LunarCalendar {
	/** Lunar month names without 月, 正 to 腊. */
	public static final String[] monthNames = Arrays.copyOfRange(LunarUtil.MONTH, 1, 13);
	static final String ELEMENTS = "金木水火土";
	static final List<String> TEN_GODS = Arrays.asList("比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印");

	final Lunar lunar;
	/** Lunar month 1-12 (a leap month counts as its month) and lunar day 1-30. */
	public int month;
	public int day;
	/** The year's stem and branch (the year starts at 立春) and the month's stem. */
	public int yearGan;
	public int yearZhi;
	public int monthGan;

	public LunarCalendar(Calendar c) {
		lunar = Solar.fromDate(c.getTime()).getLunar();
		// The library gives a leap month as a negative number, so abs folds it onto its plain
		// month.
		month = Math.abs(lunar.getMonth());
		day = lunar.getDay();
		yearGan = lunar.getYearGanIndexExact();
		yearZhi = lunar.getYearZhiIndexExact();
		monthGan = lunar.getMonthGanIndexExact();
	}

	public static String dayName(int day) {
		// day is used as the array index unchanged.
		return LunarUtil.DAY[day];
	}

	/** The lunar date of a solar date, as 一九九九年冬月廿五. */
	public static String formatDate(int year, int month, int day) {
		return Solar.fromYmd(year, month, day).getLunar().toString();
	}

	/** The lunar month and day of a solar month and day of this year, as 冬月廿五. */
	public String formatMonthDay(int month, int day) {
		// Uses the solar year of this date. A month and day early in the solar year can therefore
		// fall in the previous lunar year.
		Lunar other = Solar.fromYmd(lunar.getSolar().getYear(), month, day).getLunar();
		return other.getMonthInChinese() + "月" + other.getDayInChinese();
	}

	/** The hour's stem and branch on this day for an hour branch (0 子 to 11 亥), as 戊午. */
	public String hourPillar(int hourZhi) {
		// The day is this object's own solar month and day.
		return pillars(lunar.getSolar().getMonth(), lunar.getSolar().getDay(), hourZhi).getTime();
	}

	/**
	 * The eight characters of a solar month and day of this year at an hour branch: [0] the day's stem, [1] the
	 * day's branch, [2] the hour's stem; [3-10] the element of each character (year, month, day, hour; stem then
	 * branch); [11-17] the ten god, against the day's stem, of the year's stem and branch, the month's stem and
	 * branch, the day's branch and the hour's stem and branch (a branch by its main hidden stem).
	 */
	public int[] wuxingSlots(int month, int day, int hourZhi) {
		EightChar chart = pillars(month, day, hourZhi);
		String elements = chart.getYearWuXing() + chart.getMonthWuXing() + chart.getDayWuXing() + chart.getTimeWuXing();
		// get(0) picks the main hidden stem of each branch, as the slot layout requires.
		String[] gods = { chart.getYearShiShenGan(), chart.getYearShiShenZhi().get(0), chart.getMonthShiShenGan(),
				chart.getMonthShiShenZhi().get(0), chart.getDayShiShenZhi().get(0), chart.getTimeShiShenGan(),
				chart.getTimeShiShenZhi().get(0) };
		int[] slots = new int[18];
		slots[0] = chart.getLunar().getDayGanIndexExact();
		slots[1] = chart.getLunar().getDayZhiIndexExact();
		slots[2] = chart.getLunar().getTimeGanIndex();
		// Each pillar's element text is two characters, stem then branch, so the four pillars give
		// 8.
		for (int i = 0; i < 8; i++) {
			// A character not found in ELEMENTS stores -1.
			slots[3 + i] = ELEMENTS.indexOf(elements.charAt(i));
		}
		for (int i = 0; i < 7; i++) {
			// A name not found in TEN_GODS stores -1.
			slots[11 + i] = TEN_GODS.indexOf(gods[i]);
		}
		return slots;
	}

	EightChar pillars(int month, int day, int hourZhi) {
		// Each branch covers two hours, starting at midnight. For example, branch 6 gives hour 12
		// and branch 11 gives hour 22.
		return Solar.fromYmdHms(lunar.getSolar().getYear(), month, day, hourZhi * 2, 0, 0).getLunar().getEightChar();
	}

	/** The year's animal (by 立春). */
	public String zodiac() {
		return lunar.getYearShengXiaoExact();
	}

	@Override
	public String toString() {
		return lunar.toString();
	}
}
