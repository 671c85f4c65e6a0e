/*
 * Abstract script action that moves the actor's owner node along a straight line. execute picks a
 * target from two level scale slots, either absolute or relative to the node, then starts the line
 * and registers itself as the node's listener. update lets the subclass's step advance progress.
 * Once progress reaches length, it stops, restarts or reverses the move.
 */
package unnamed;

public abstract class TweenCommand extends Action
{
	public short				startRef;
	public short				endRef;
	public byte					lineType;
	public byte					coordMode;
	public byte					dirX;
	public byte					dirY;
	public float				length;
	public float				progress;
	public float				slope;
	public float				invSlope;
	public byte					interpolation;
	public boolean				relative;
	public Vector2f				from;
	public Vector2f				to;
	public byte					easing;
	public short				duration;
	public boolean				looping;

	public TweenCommand()
	{
		easing = 0;
		coordMode = 0;
		looping = false;
		interpolation = 0;
		duration = 0;
		from = new Vector2f();
		to = new Vector2f();
		// -1 is a value that start never assigns, so it marks a command that has not been started
		// yet.
		lineType = -1;
	}

	public abstract void step( SceneNode2 path );

	public abstract void readExtra( DataReader r );

	public void read( DataReader reader )
	{
		easing = reader.readNextByte();
		coordMode = reader.readNextByte();
		startRef = reader.readShort();
		endRef = reader.readShort();
		interpolation = reader.readNextByte();
		relative = reader.readBoolean();
		duration = reader.readShort();
		readExtra(reader);
	}

	public void execute( LevelData level, ActorDef actor, ScriptContext context )
	{
		SceneNode2 actorNode = actor.getOwner();
		if (actorNode != null)
		{
			float targetX = 0.0F;
			float targetY = 0.0F;

			// coordMode values other than 0 and 1 leave the target at (0, 0).
			switch (coordMode)
			{
			case 0:
				targetX = level
						.getScale(startRef);
				targetY = level
						.getScale(endRef);
				break;
			case 1:
				targetX = actorNode
						.getX()
						+ level.getScale(startRef);
				targetY = actorNode
						.getY()
						+ level.getScale(endRef);
			}
			start(actorNode, targetX,
					targetY, false);
			actorNode.listener = this;
		}
		context.advance();
	}

	public void start( SceneNode2 path, float x, float y, boolean startFrom )
	{
		from.set(path.getX(), path.getY());
		switch (interpolation)
		{
		// Mode 3 stretches the target 99999 times as far in the same direction, e.g. from (0,0)
		// toward (1,0) gives (99999,0).
		case 3:
			to.set(
					path.getX()
							+ (x - path.getX())
							* 99999.0F,
					path.getY()
							+ (y - path.getY())
							* 99999.0F);
			break;
		default:
			to.set(x, y);
		}
		float dx = to.x - from.x;
		float dy = to.y - from.y;
		// Example: from (10,10) to (13,14) gives lineType 3, slope 4/3, invSlope 0.75, length 5
		// and both directions +1. A zero-length move gives lineType 0, which update skips.
		if ((dx == 0.0F) && (dy == 0.0F))
		{
			lineType = 0;
		}
		else if (dx == 0.0F)
		{
			lineType = 1;
			length = Math.abs(dy);
			dirY = ((byte) (dy > 0.0F ? 1
					: -1));
		}
		else if (dy == 0.0F)
		{
			lineType = 2;
			length = Math.abs(dx);
			dirX = ((byte) (dx > 0.0F ? 1
					: -1));
		}
		else
		{
			lineType = 3;
			slope = (dy / dx);
			invSlope = (1.0F / slope);
			length = ((float) Math.sqrt(dx
					* dx + dy * dy));
			dirX = ((byte) (dx > 0.0F ? 1
					: -1));
			dirY = ((byte) (dy > 0.0F ? 1
					: -1));
		}
		progress = 0.0F;
	}

	public void update( SceneNode2 path )
	{
		if (lineType != 0)
		{
			step(path);
			if (progress >= length)
			{
				switch (interpolation)
				{
				case 0:
					// moveTo takes ints, so fractional end points are truncated; for example, 12.7
					// becomes 12.
					path.moveTo(
							(int) to.x,
							(int) to.y);
					path.listener = null;
					break;
				case 1:
					progress = 0.0F;
					path.moveTo(
							(int) from.x,
							(int) from.y);
					// to.x and to.y are read before start overwrites from and to, so the same leg
					// restarts.
					start(
							path,
							to.x,
							to.y, false);
					break;
				case 2:
					path.moveTo(
							(int) to.x,
							(int) to.y);
					// from.x and from.y are evaluated before start resets from to the end point,
					// so the move reverses.
					start(
							path,
							from.x,
							from.y, true);
				}
			}
		}
	}
}
