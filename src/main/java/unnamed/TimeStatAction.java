/*
 * Script action that builds start and end time strings from level variables and hands both, with
 * user, server, channel and event codes, to the native time bridge.
 */
package unnamed;

public class TimeStatAction extends Action
{
	public int eventType;
	
	public int startYear;
	public int startMonth;
	public int startDay;
	public int startHour;
	public int startMinute;
	public int startSecond;
	
	public int endYear;
	public int endMonth;
	public int endDay;
	public int endHour;
	public int endMinute;
	public int endSecond;

	public int userType;
	public int serverId;
	public int channelId;
	
	@Override
	public void execute(LevelData level, ActorDef actor, ScriptContext callback)
	{
		// Each time field holds a level variable id, not a number; getScale reads the variable's
		// current value, which is cut to int.
		NativeTimeBridge manager = NativeTimeBridge.getIns();
		
		int startY = (int) level.getScale(startYear);
		int endY = (int) level.getScale(endYear);
		int startMonth =  (int) level.getScale(TimeStatAction.this.startMonth);
		int endMonth = (int) level.getScale(TimeStatAction.this.endMonth);
		int startDate =  (int) level.getScale(TimeStatAction.this.startDay);
		int endDate = (int) level.getScale(TimeStatAction.this.endDay);
		int startHour =  (int) level.getScale(TimeStatAction.this.startHour);
		int endHour = (int) level.getScale(TimeStatAction.this.endHour);
		int startMinute =  (int) level.getScale(TimeStatAction.this.startMinute);
		int endMinute = (int) level.getScale(TimeStatAction.this.endMinute);
		int startSecond =  (int) level.getScale(TimeStatAction.this.startSecond);
		int endSecond = (int) level.getScale(TimeStatAction.this.endSecond);
		
		// the end time is passed first
		String time2 = (endY + "-" + endMonth + "-"
				+ endDate + " " + endHour + ":" + endMinute + ":" + endSecond);
		
		
		String time1 = (startY + "-" + startMonth + "-"
				+ startDate + " " + startHour + ":" + startMinute + ":" + startSecond);
		
		
		// Unlike the time parts, the user, server, channel and event codes are passed as read, not
		// as variable ids.
		manager.nativeCountTime( time2,  time1, userType, serverId, channelId,eventType);
		
		callback.advance();
	}
	
	@Override
	public void read(DataReader r)
	{
		// The data holds six start parts, six end parts, then the user, server and channel codes,
		// with eventType last, all as shorts.
		startYear = r.readShort();
		startMonth = r.readShort();
		startDay = r.readShort();
		startHour = r.readShort();
		startMinute = r.readShort();
		startSecond = r.readShort();
		
		endYear = r.readShort();
		endMonth = r.readShort();
		endDay = r.readShort();
		endHour = r.readShort();
		endMinute = r.readShort();
		endSecond = r.readShort();
		
		userType = r.readShort();
		serverId = r.readShort();
		channelId = r.readShort();
		
		eventType = r.readShort();
	}
}
