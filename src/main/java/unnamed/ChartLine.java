/*
 * An AnimatedTransform that moves from position to line; readFrom reads line's three floats after
 * the base fields, and update rebuilds its own two keyframes.
 */
package unnamed;

public class ChartLine extends AnimatedTransform
{
	public Vector3f line = new Vector3f();
	
	public ChartLine()
	{
		position.set(-50, 0, 0);
		line.set(50, 0, 0);
	}
	
	@Override
	public void readFrom(DataReader data)
	{
		super.readFrom(data);
		
		line.x = data.readFloat();
		line.y = data.readFloat();
		line.z = data.readFloat();
	}
	
	@Override
	public void update(Keyframes keyframes)
	{
		this.keyframes.keys.removeAllElements();
		
		Keyframe f = new Keyframe();
		f.time = 0;
		f.value = this.position;
		this.keyframes.keys.add(f);
		f = new Keyframe();
		// The end time scales the given spread by speed: spread 2 with speed 0.5 gives 1.
		f.time = keyframes.spread * this.speed;
		f.value = this.line;
		this.keyframes.keys.add(f);
		
		this.keyframes.rebuild();
	}

}
