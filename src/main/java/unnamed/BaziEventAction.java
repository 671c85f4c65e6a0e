/*
 * Script action that reads a date label, derives calendar values from it and stores them into
 * level-data scale slots. The bazi binding is evaluated against the actor's owner to pick a label,
 * which is parsed as yyyyMMddHH. A LunarCalendar is built from the parsed date, and its fields
 * plus the results of wuxingSlots are written to slot indices taken from the action data. The
 * calendar is then reset to the time at which execute started, and one value for the current date
 * is stored. Parse or lookup failures inside the try block are printed, and the caller is advanced
 * in every case that reaches the end.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BaziEventAction extends Action {
	@Override
	public void execute(LevelData levelData, ActorDef actor, ScriptContext eventCaller) {
		// The evaluated value is cast to short, so results above 32767 wrap to negative indices.
		short bazi_id = (short) bazi.evaluate( actor.owner );
		
		// An index outside labels throws here, before the try block, so the exception escapes and
		// the caller is not advanced.
		String baziStr = LevelData.getInstance().labels[bazi_id];
		
		
		System.out.println("this is bazi Event:"+bazi_id+" "+baziStr);
		
		
		// Parsing is the first step in the try, so a label that does not match the pattern leaves
		// every slot unwritten.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH");
		Calendar cal = Calendar.getInstance();	
		// The start time is captured before cal is overwritten with the parsed date, so the later
		// reset can restore it.
		Date nowTime = cal.getTime();

		
		try {
			cal.setTime(format.parse(baziStr));
			int year = cal.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so adding 1 gives 1..12.
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			cal.get(Calendar.HOUR);
			// Two-hour period index: (HOUR_OF_DAY + 1) / 2 % 12, so 23:xx gives 24/2 % 12 = 0,
			// 00:xx gives 0, 01:xx gives 1 and 13:xx gives 7.
			int hourTmp = (cal.get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12;
	            
            LunarCalendar lc = new LunarCalendar(cal);
            System.out.println("农历的日期【"+lc.toString()+"】");
            System.out.println("八字【"+lc.hourPillar(hourTmp)+"】");
            
            // The result must hold at least 18 entries, otherwise the exception is caught below
            // after only part of the slots have been written.
            int[] baseArray = lc.wuxingSlots( month,  day, hourTmp);
            
            // Slot indices are shorts widened to int, and every stored value is converted to
            // float.
            levelData.setScale((int)yearGanSlot,(float)lc.yearGan);
            levelData.setScale((int)yearZhiSlot,(float)lc.yearZhi);
            levelData.setScale((int)monthGanSlot,(float)lc.monthGan);
            levelData.setScale((int)hourZhiSlot,(float)hourTmp);
            
            // Entries 0..2 go to the day-gan, day-zhi and hour-gan slots, and entries 3..17 go to
            // the wuxing slots.
            levelData.setScale((int)dayGanSlot,(float)baseArray[0]);
            levelData.setScale((int)dayZhiSlot,(float)baseArray[1]);
            levelData.setScale((int)hourGanSlot,(float)baseArray[2]);
           
           
            levelData.setScale((int)wuxingSlot0,(float)baseArray[3]);
            levelData.setScale((int)wuxingSlot1,(float)baseArray[4]);
            levelData.setScale((int)wuxingSlot2,(float)baseArray[5]);
            levelData.setScale((int)wuxingSlot3,(float)baseArray[6]);
            levelData.setScale((int)wuxingSlot4,(float)baseArray[7]);
            levelData.setScale((int)wuxingSlot5,(float)baseArray[8]);
            levelData.setScale((int)wuxingSlot6,(float)baseArray[9]);
            levelData.setScale((int)wuxingSlot7,(float)baseArray[10]);
            levelData.setScale((int)wuxingSlot8,(float)baseArray[11]);
            levelData.setScale((int)wuxingSlot9,(float)baseArray[12]);
            levelData.setScale((int)wuxingSlot10,(float)baseArray[13]);
            levelData.setScale((int)wuxingSlot11,(float)baseArray[14]);
            levelData.setScale((int)wuxingSlot12,(float)baseArray[15]);
            // Entry 16 is stored in wuxingSlot14 and entry 17 in wuxingSlot13.
            levelData.setScale((int)wuxingSlot14,(float)baseArray[16]);
            levelData.setScale((int)wuxingSlot13,(float)baseArray[17]);
            
            levelData.setScale((int)yearSlot,(float)year);
            levelData.setScale((int)monthSlot,(float)month);
            levelData.setScale((int)daySlot,(float)day);
            // The stored hour is the 0..23 clock hour, not the period index held in hourTmp.
            levelData.setScale((int)hourSlot,(float)cal.get(Calendar.HOUR_OF_DAY));
            
            // reset to current system time
            
            cal.setTime(nowTime);
            // From here on, cal holds the start time and the derived values describe the current
            // date.
            LunarCalendar lc2 = new LunarCalendar(cal);
            int year2 = cal.get(Calendar.YEAR);
    		int month2 = cal.get(Calendar.MONTH) + 1;
    		int day2 = cal.get(Calendar.DAY_OF_MONTH);
    		// Calendar.HOUR is the 12-hour clock value and is used only in the printout.
    		int hour2 = cal.get(Calendar.HOUR);
            
            System.out.println("cur time:"+year2+" "+month2+" "+day2+" "+hour2);
            // The parsed period index is passed in, not the current hour, and only entry 1 of the
            // result is stored.
            int[] baseArray2 = lc2.wuxingSlots(month2, day2, hourTmp);
            levelData.setScale((int)curLunarMonthSlot,(float)baseArray2[1]);
            
            
            System.out.println("农历生肖【"+lc.zodiac()+"】");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		eventCaller.advance();
		
	}
	
	@Override
	public void read(DataReader r) {
        // The order in which the 27 slot indices are read must match the data layout exactly; it
        // differs from the field declaration order, for example wuxingSlot1 and wuxingSlot3 come
        // before dayZhiSlot.
        yearGanSlot = r.readShort();
        yearZhiSlot = r.readShort();
        monthGanSlot = r.readShort();
        hourZhiSlot = r.readShort();
        dayGanSlot = r.readShort();
        hourGanSlot = r.readShort();
        wuxingSlot1 = r.readShort();
        wuxingSlot3 = r.readShort();
        dayZhiSlot = r.readShort();
        wuxingSlot0 = r.readShort();
        wuxingSlot2 = r.readShort();
        wuxingSlot4 = r.readShort();
        wuxingSlot5 = r.readShort();
        wuxingSlot7 = r.readShort();
        wuxingSlot9 = r.readShort();
        wuxingSlot11 = r.readShort();
        wuxingSlot6 = r.readShort();
        wuxingSlot8 = r.readShort();
        wuxingSlot10 = r.readShort();
        wuxingSlot12 = r.readShort();
       
        wuxingSlot13 = r.readShort();
        
        wuxingSlot14 = r.readShort();
        yearSlot = r.readShort();
        monthSlot = r.readShort();
        daySlot = r.readShort();
        hourSlot = r.readShort();
        curLunarMonthSlot = r.readShort();

       
        // The binding is read last, after all the slot indices.
        this.bazi = new ParameterBinding();
	       
        this.bazi.readFrom( r );
    }

	
	/**
	 * Its evaluated value selects the label index in LevelData.labels.
	 */
	public ParameterBinding bazi;
	
	/**
	 * Each Slot field is a level-data scale index that execute writes to.
	 */
	public short yearGanSlot;
	public short yearZhiSlot;
	public short monthGanSlot;
	public short hourZhiSlot;
	public short dayGanSlot;
	public short dayZhiSlot;
	public short hourGanSlot;
	
	public short wuxingSlot0;
	public short wuxingSlot1;
	public short wuxingSlot2;
	public short wuxingSlot3;
	public short wuxingSlot4;
	public short wuxingSlot5;
	public short wuxingSlot6;
	public short wuxingSlot7;
	public short wuxingSlot8;
	public short wuxingSlot9;
	public short wuxingSlot10;
	public short wuxingSlot11;
	public short wuxingSlot12;
	public short wuxingSlot13;
	public short wuxingSlot14;
	public short curLunarMonthSlot;
	
	public short yearSlot;
	public short monthSlot;
	public short daySlot;
	public short hourSlot;

}
