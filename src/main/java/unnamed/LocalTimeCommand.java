/*
 * An Action whose read decodes a type short, a run of shorts that depends on the type, and a final
 * time short. Its execute sends those values to NativeTimeBridge or writes a LevelData timer, then
 * always advances the script. Fields not read for the current type keep their defaults.
 */
package unnamed;

public class LocalTimeCommand extends Action
{
	public int type;
	public int dayVar0;
	public int dayVar1;
	public int dayVar2;
	public int dayVar3;
	public int weekVar0;
	public int weekVar1;
	public int weekVar2;
	public int weekVar3;
	public int weekVar4;
	public int monthVar0;
	public int monthVar1;
	public int monthVar2;
	public int monthVar3;
	public int monthVar4;
	public int specialVar0;
	public int specialVar1;
	public int specialVar2;
	public int specialVar3;
	public int specialVar4;
	public int specialVar5;
	public int specialVar6;
	public int time;
	
	@Override
	public void execute(LevelData level, ActorDef self, ScriptContext callback)
	{
		
		switch (type)
		{
		// Types 0 to 3 each pass only their own group of fields plus time.
		case 0: NativeTimeBridge.getIns().nativeVarToTimeDayTime(dayVar0, dayVar1, dayVar2, dayVar3, time);
			break;
		case 1: NativeTimeBridge.getIns().nativeVarToWeekTime(weekVar0, weekVar1, weekVar2, weekVar3, weekVar4, time);
			break;
		case 2: NativeTimeBridge.getIns().nativeVarToMonthTime(monthVar0, monthVar1, monthVar2, monthVar3, monthVar4, time);
			break;
		case 3: NativeTimeBridge.getIns().nativeVarToSpecialDay(specialVar0, specialVar1, specialVar2, specialVar3, specialVar4, specialVar5, specialVar6, time);
			break;
		case 4:
			// Type 4 stores the current wall-clock milliseconds in timer slot time and prints it;
			// type 5 copies the level's startTime there instead.
			LevelData.getInstance().setTimer(time, System.currentTimeMillis());
			System.out.println("LOCALTIME:"+time + " " + LevelData.getInstance().getTimer(time));
			break;
		case 5:
			LevelData.getInstance().setTimer(time, LevelData.getInstance().startTime);
			break;
		}
		
		// Any other type does nothing but still advances.
		callback.advance();
	}
	
	@Override
	public void read(DataReader params)
	{
		// The read order must match the stream: type 1 consumes 1 + 5 + 1 = 7 shorts, while types
		// 4, 5 and any others read only type and time.
		type = params.readShort();
		
		switch (type)
		{
		case 0:
			{
				dayVar0 = params.readShort();
				dayVar1 = params.readShort();
				dayVar2 = params.readShort();
				dayVar3 = params.readShort();
				break;
			}
		case 1:
			{
				weekVar0 = params.readShort();
				weekVar1 = params.readShort();
				weekVar2 = params.readShort();
				weekVar3 = params.readShort();
				weekVar4 = params.readShort();
				break;
			}
		case 2:
			{
				monthVar0 = params.readShort();
				monthVar1 = params.readShort();
				monthVar2 = params.readShort();
				monthVar3 = params.readShort();
				monthVar4 = params.readShort();
				break;
			}
		case 3:
			{
				specialVar0 = params.readShort();
				specialVar1 = params.readShort();
				specialVar2 = params.readShort();
				specialVar3 = params.readShort();
				specialVar4 = params.readShort();
				specialVar5 = params.readShort();
				specialVar6 = params.readShort();
				break;
			}
		default:
			break;
		}
		
		time = params.readShort();
	}

}
