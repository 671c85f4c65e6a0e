/*
 * Touchable multi-frame sprite in which each frame is a transform Matrix, and touch tests map the
 * left/top/right/bottom rectangle through one frame. layout tests the frame at selfId and setTime
 * tests frame 0. Both write "rect is touched" into LevelData.boolValues[slot], and on a hit of the
 * kind chosen by frameMode they run the attached ActorDef. drawRegion stores the cell index in
 * drawX and raises inDraw so that draw loads frames[drawX] instead of frames[0].
 */
package unnamed;

// 可触摸的多帧精灵
public class AnimatedSprite extends AnimatedBounds
{

	public AnimatedSprite()
	{
		frameMode = 0;
		slot = 0;
		scaleSlotX = 0;
		scaleSlotY = 0;
		stageId = -1;
		currentFrame = new Matrix();
		inDraw = false;
	}

	@Override
	public int getType()
	{
		return 33;
	}

	/**
	 * The first call, or a call with a different frameCount, only allocates new Matrix objects and
	 * tests nothing. Later calls test frame selfId only when its position differs from
	 * currentFrame.position.
	 */
	@Override
	public void layout(int selfId, int repeatMode, int directionMode, int frameCount)
	{
		if(frames == null)
		{
			frames = new Matrix[frameCount];
			for(int i = 0; i < frameCount; i++)
			{
				frames[i] = new Matrix();
			}

		} else
		if(frames.length != frameCount)
		{
			frames = new Matrix[frameCount];
			for(int j = 0; j < frameCount; j++)
			{
				frames[j] = new Matrix();
			}

		} else
		if(selfId < frames.length && !frames[selfId].position.equalsTo(currentFrame.position))
		{
			boolean f1 = false;
			// Mode 1 tests a press, 2 an ongoing touch and 3 a release. With any other mode f1
			// stays false, so only boolValues[slot] is updated.
			switch(frameMode)
			{
				default:
				break;

				case 2: // '\002'
				f1 = TouchInput.isTouchInTransformedRect(frames[selfId], left, top, right, bottom);
				break;

				case 1: // '\001'
				f1 = TouchInput.isPressInTransformedRect(frames[selfId], left, top, right, bottom);
				break;

				case 3: // '\003'
				f1 = TouchInput.isReleaseInTransformedRect(frames[selfId], left, top, right, bottom);
				break;
			}

			if(TouchInput.isTouchInTransformedRect(frames[selfId], left, top, right, bottom))
			{
				LevelData.getInstance().boolValues[slot] = true;
			} else
			{
				LevelData.getInstance().boolValues[slot] = false;
			}
			// On a hit, selfId and the last drawY are written as floats into the two scale slots;
			// e.g. selfId 2 and drawY 5 store 2.0 and 5.0.
			if(scaleSlotX != 0 && f1)
			{
				LevelData.getInstance().setScale(scaleSlotX, (float)selfId);
				LevelData.getInstance().setScale(scaleSlotY, (float)drawY);
			}
			if(f1 && action != null)
			{
				action.initialize();
			}
		}
	}

	@Override
	public void readFrom(DataReader in)
	{
		super.readFrom(in);
		// Stream order is mode byte, slot, then scaleSlotY before scaleSlotX, a flag byte that
		// must equal 1 for an action to follow, and stageId last.
		frameMode = in.readNextByte();
		slot = in.readShort();
		scaleSlotY = in.readShort();
		scaleSlotX = in.readShort();
		if(in.readNextByte() == 1)
		{
			// The action gets this sprite as its owner before reading its own data from the same
			// stream.
			action = new ActorDef(null);
			action.setOwner(this);
			action.read(in);
		}
		stageId = in.readShort();
	}

	@Override
	public void draw(Renderer g)
	{
		if(frames == null)
		{
			return;
		}
		// Inside drawRegion a drawX at or past frames.length loads no transform, so the renderer
		// keeps whatever transform it had.
		if(inDraw)
		{
			if(drawX < frames.length)
			{
				g.loadTransform(frames[drawX]);
			}
		} else
		{
			g.loadTransform(frames[0]);
		}
		if(stageId != -1)
		{
			StageDispatcher.renderOverlay(g, stageId, this);
		}
	}

	@Override
	public void drawRegion(Renderer g, int effWidth, int effHeight, int weightDiff, int offsetsDiff)
	{
		// inDraw marks the span of super.drawRegion so draw picks the per-cell frame.
		inDraw = true;
		drawX = weightDiff;
		drawY = offsetsDiff;
		super.drawRegion(g, effWidth, effHeight, weightDiff, drawY);
		inDraw = false;
	}

	@Override
	public SceneNode2 copy()
	{
		return null;
	}

	/**
	 * The first call only creates a single frame, skipping the touch test and the stage event.
	 * Later calls test frame 0 like layout, without the scale slots, and then forward to
	 * StageDispatcher when stageId is not -1.
	 */
	@Override
	public void setTime(int stageInstance)
	{
		super.setTime(stageInstance);
		if(frames == null)
		{
			frames = new Matrix[1];
			frames[0] = new Matrix();

		} else
		{
			boolean f1 = false;
			switch(frameMode)
			{
				default:
					break;

				case 1: // '\001'
					f1 = TouchInput.isPressInTransformedRect(frames[0], left, top, right, bottom);
					break;

				case 2: // '\002'
					f1 = TouchInput.isTouchInTransformedRect(frames[0], left, top, right, bottom);
					break;

				case 3: // '\003'
					f1 = TouchInput.isReleaseInTransformedRect(frames[0], left, top, right, bottom);
					break;
			}

			if(TouchInput.isTouchInTransformedRect(frames[0], left, top, right, bottom))
			{
				LevelData.getInstance().boolValues[slot] = true;
			} else
			{
				LevelData.getInstance().boolValues[slot] = false;
			}
			if(f1 && action != null)
			{
				action.initialize();
			}
			if(stageId != -1)
			{
				StageDispatcher.onEvent(stageInstance, stageId, this);
			}
		}
	}

	public int frameMode; // 触摸检测模式，1-3
	public int slot;	// 触摸结果写入的布尔槽位
	public short scaleSlotX;
	public short scaleSlotY;
	public ActorDef action; // 触摸检测命中时执行
	/**
	 * -1 means no stage overlay in draw and no stage event in setTime.
	 */
	public short stageId;
	/**
	 * Null until layout or setTime first runs; draw returns early while it is null.
	 */
	public Matrix frames[];
	public Matrix currentFrame;
	/**
	 * drawX and drawY keep weightDiff and offsetsDiff from the last drawRegion; drawY also feeds
	 * scaleSlotY in layout.
	 */
	int drawX;
	int drawY;
	boolean inDraw;
}
