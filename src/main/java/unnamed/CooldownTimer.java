/*
 * Abstract timer that mirrors its progress in a LevelData scale slot. Construction zeroes the
 * slot, and start writes 1 when check() passes or 2 otherwise. While state is 1, tick adds the
 * camera step to elapsed and calls finish, and so onFinish, once elapsed exceeds a nonzero
 * duration.
 */
package unnamed;

public abstract class CooldownTimer
{
	public abstract boolean check();
	public abstract void onFinish();
	public int duration;
	public int elapsed;
	public short id;
	public byte state;
	
	public CooldownTimer(int duration, short modifierslot)
	{
		this.duration = 0;
		elapsed = 0;
		id = 0;
		state = 0;
		this.duration = duration;
		id = modifierslot;
		LevelData.getInstance().setScale(modifierslot, 0.0f);
	}

	public void tick()
	{
		if(duration != 0 && state == 1)
		{
			elapsed += Config.getInstance().camera.step;
			if(elapsed > duration)
			{
				finish();
			}
		}
	}

	public void start()
	{
		state = 1;
		if(check()){
			LevelData.getInstance().setScale(id, 1.0f);
		}
		else{
			LevelData.getInstance().setScale(id, 2.0f);
		}
		state = 0;
	}
	public void finish()
	{
		state = 2;
		onFinish();
	}
}
