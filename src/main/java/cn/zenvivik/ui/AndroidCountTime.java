/*
 * Implements the native time callbacks on top of the LevelData singleton, reading stored
 * millisecond timestamps with getTimer and plain numbers with getScale, then writing results back
 * with setTimer or setScale. countTime splits the gap between two "yyyy-MM-dd HH:mm:ss" strings
 * into hours, minutes and seconds, and nativeCountTime chooses the start string before delegating
 * to it. The date-building methods assemble a date string from a stored timestamp and stored hour,
 * minute and second values, parse it, and store the resulting millisecond timestamp in another
 * timer slot. On a parse failure they print the trace or stay silent, and the output slot is left
 * as it was.
 */
package cn.zenvivik.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.LevelData;
import unnamed.NativeTimeBridge;

public class AndroidCountTime extends NativeTimeBridge {
	/**
	 * Parses both strings and divides the millisecond gap by 1000, so a gap of 3725 s stores h=1,
	 * m=2, s=5; h is total hours and is not wrapped at 24. Returns false and writes nothing if
	 * either string fails to parse. An end before the start gives negative parts.
	 */
	public boolean countTime(String startTime, String endTime, int hour, int minute, int second, int dayVal){
		boolean isSuccess = false;
		StringBuffer sbf = new StringBuffer();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date startDate=sdf.parse(startTime);		
			Date endDate=sdf.parse(endTime);
			long between=(endDate.getTime()-startDate.getTime())/1000;//除以1000是为了转换成秒
			
			int h = (int) between / 60 / 60;
			int m = (int) (between/60) % 60;
			int s = (int) between % 60;
			LevelData.getInstance().setScale(hour,h);
			LevelData.getInstance().setScale(minute,m);
			LevelData.getInstance().setScale(second,s);			
			isSuccess = true;
		} catch (Exception e) {
		}
		return isSuccess;
	}

	@Override
	public void nativeCountTime(String dateRef, String anotherDate, int timeVal, int dayVal, int hourVal,int minuteVal) {
		Date date;
		SimpleDateFormat sdf;
		String startTime = anotherDate;
		// minuteVal picks the start: 0 uses anotherDate, 1 uses the current time, 2 uses
		// LevelData's startTime, and any other value keeps anotherDate from the initializer above.
		switch (minuteVal) {
		case 0:
			startTime = anotherDate;
			break;
		case 1:
			date = new Date(System.currentTimeMillis());
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			startTime = sdf.format(date);
			break;
		case 2:
			date = new Date(LevelData.getInstance().startTime);
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			startTime = sdf.format(date);
			break;			
		}
		// Arguments shift by one position here, so hours go to slot timeVal, minutes to dayVal and
		// seconds to hourVal, with dateRef as the end time.
		countTime(startTime,dateRef,timeVal,dayVal,hourVal,minuteVal);
	}	
	
	/**
	 * 将时间戳的时间输出到4个变量
	 * 第一个变量为时间戳
	 */
	@Override
	public void nativeTimeToVar(int timer, int str,int year, int month, int day) {
		// Splits a stored duration in milliseconds: 90061500 gives total hours 25 in slot str,
		// minute 1 in slot year, second 1 in slot month and millis 500 in slot day.
		long dateMs = LevelData.getInstance().getTimer(timer);
		long dateSecond = dateMs/1000;
		long second = dateSecond%60;
		long minute = dateSecond/60%60;
		long hours = dateSecond/60/60%24;
		long days = dateSecond/60/60/24;
		long millis = dateMs%1000;
		LevelData.getInstance().setScale(str, dateSecond/60/60);
		LevelData.getInstance().setScale(year, minute);
		LevelData.getInstance().setScale(month, second);
		LevelData.getInstance().setScale(day, millis);
	}

	/**
	 * 将时间戳转换成日期并加上指定的天时间，输出作为时间戳存在变量
	 */
	@Override
	public void nativeVarToMonthTime(int timer, int timeVal, int dayVal,
			int hourVal, int minuteVal, int secondVal) {
		// Target day of month comes from slot timeVal and the time of day from slots dayVal,
		// hourVal and minuteVal; the result goes to timer slot secondVal.
		long dateRef = LevelData.getInstance().getTimer(timer);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(dateRef);
		int baseDay = (int) LevelData.getInstance().getScale(timeVal);
		int hour = (int) LevelData.getInstance().getScale(dayVal);
		int minute = (int) LevelData.getInstance().getScale(hourVal);
		int second = (int) LevelData.getInstance().getScale(minuteVal);
		// 得到月中的每一天
		int day = baseDay - cal.get(Calendar.DAY_OF_MONTH);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int currentDay = cal.get(Calendar.DAY_OF_MONTH);
		// With today as the 20th, a target of the 25th stays in this month, a target of the 5th
		// (day = -15) moves to next month, and December rolls to January of the next year.
		if (day <= 0) {
			if (day < 0) {
				// 到下个月的基准的日期
				if (month == 12) {
					month = 1;
					year++;
				} else {
					month += 1;
				}
			} else {
				// 这天就是当天
				baseDay = currentDay;
			}
		}
		String dateStr = year + "-" + month + "-" + baseDay + " " + hour + ":"
				+ minute + ":" + second;
		// SimpleDateFormat parses leniently by default, so unpadded fields are accepted and a day
		// past the month's end, such as 31 in a 30-day month, rolls into the following month.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date ft = sdf.parse(dateStr);
			LevelData.getInstance().setTimer(secondVal,ft.getTime());// 获得时间的时间戳，单位是毫秒
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void nativeVarToSpecialDay(int timer,int timeVal, int dayVal, int hourVal,
			int minuteVal, int secondVal, int timeVar, int val) {
		// Builds the date directly from six stored values (year, month, day, hour, minute, second)
		// and stores its timestamp in timer slot val.
		int year = (int) LevelData.getInstance().getScale(timer);
		int month = (int) LevelData.getInstance().getScale(timeVal);
		int day = (int) LevelData.getInstance().getScale(dayVal);
		int hour = (int) LevelData.getInstance().getScale(hourVal);
		int minute = (int) LevelData.getInstance().getScale(minuteVal);
		int second = (int) LevelData.getInstance().getScale(secondVal);
		int time = (int) LevelData.getInstance().getScale(timeVar);
		String dateStr = year + "-" + month + "-" + day + " " + hour + ":"
				+ minute + ":" + second;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date ft = sdf.parse(dateStr);
			LevelData.getInstance().setTimer(val, ft.getTime());// 获得时间的时间戳，单位是毫秒
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据指定的天时间点转成时间戳并输出到一个变量
	 */
	@Override
	public void nativeVarToTimeDayTime(int timer, int timeVal,int dayVal, int hourVal, int minuteVal) {
		// Keeps the calendar date of the stored timestamp and replaces its time of day with slots
		// timeVal, dayVal and hourVal; the result goes to timer slot minuteVal.
		long dayRefTime = LevelData.getInstance().getTimer(timer);
		System.out.println("dayRefTime:"+dayRefTime);
		Calendar cal1 = Calendar.getInstance();
		cal1.setTimeInMillis(dayRefTime);
		int year = cal1.get(Calendar.YEAR);
		int month = cal1.get(Calendar.MONTH) + 1;
		int day = cal1.get(Calendar.DAY_OF_MONTH);
		int hour = (int) LevelData.getInstance().getScale(timeVal);
		int minute = (int) LevelData.getInstance().getScale(dayVal);
		int second = (int) LevelData.getInstance().getScale(hourVal);
		String dateStr = year + "-" + month + "-" + day + " " + hour + ":"
				+ minute + ":" + second ;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date ft = sdf.parse(dateStr);
			LevelData.getInstance().setTimer( minuteVal,ft.getTime());// 获得时间的时间戳，单位是毫秒
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据指定的星期时间点转成时间戳
	 */
	@Override
	public void nativeVarToWeekTime(int timer, int timeVal, int dayVal,int hourVal, int minuteVal, int secondVal) {
		long dayRefTime = LevelData.getInstance().getTimer(timer);
		Calendar cal1 = Calendar.getInstance();
		cal1.setTimeInMillis(dayRefTime);
		// 输入星期
		int week = (int) LevelData.getInstance().getScale(timeVal);
		// 输入天中的时间
		int hour = (int) LevelData.getInstance().getScale(dayVal);
		int minute = (int) LevelData.getInstance().getScale(hourVal);
		int second = (int) LevelData.getInstance().getScale(minuteVal);
		int weekDay1 = cal1.get(Calendar.DAY_OF_WEEK);
		// weekDay是从星期天开始，0~6
		weekDay1 = weekDay1 - 1;
		if (weekDay1 == 0) {// 星期天
			weekDay1 = 7;
		}
		int day = week - weekDay1;
		int date = 0;
		int year = cal1.get(Calendar.YEAR);
		int month = cal1.get(Calendar.MONTH) + 1;
		int date1 = cal1.get(Calendar.DAY_OF_MONTH);
		// A later weekday stays in this week, the same weekday means today, and an earlier one
		// moves to next week: from Friday (5) to Tuesday (2) adds 7-5+2 = 4 days. A sum past the
		// month's end relies on lenient parsing to roll over.
		if (day > 0) {
			date = date1 + day;
		} else {
			if (day < 0) {
				date = date1 + (7 - weekDay1) + week;
			} else {
				date = date1;
			}
		}
		String time = year + "-" + month + "-" + date + " " + hour + ":"
				+ minute + ":" + second;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date ft = sdf.parse(time);			
			LevelData.getInstance().setTimer(secondVal,ft.getTime());// 获得时间的时间戳，单位是毫秒
			Calendar.getInstance().setTime(ft);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
}
