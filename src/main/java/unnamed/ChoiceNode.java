/*
 * Menu-style control node whose options share one selected index, kept in the level's scale slot
 * x. readFrom loads the base fields, then a short count followed by that many options. On each
 * draw, operation 1, 2 or 3 updates the stored index through a pair of KeyInput cursor helpers,
 * passing the last option index: the wrapCursor helper when negate is set and the moveCursor
 * helper otherwise. Each option then has its time reset and draws its selected or normal form,
 * depending on whether its index matches the stored value.
 */
package unnamed;

public class ChoiceNode
		extends ControlFlagAction
{
	public KeyedList	options;

	public ChoiceNode()
	{
		options = new KeyedList();
	}

	@Override
	public int getType()
	{
		return 10;
	}

	@Override
	public void readFrom( DataReader r )
	{
		super.readFrom(r);
		short optCount = r.readShort();
		for (int i = 0; i < optCount; i++)
		{
			Option opt = new Option();
			opt.readFrom(r);
			options.add(opt);
		}
	}

	@Override
	public void draw( Renderer dc )
	{
		int cursor = (int) LevelData
				.getInstance().getScale(x);
		// With no options nothing is drawn and the stored index is left unchanged.
		int remaining = options.size();
		if (remaining > 0)
		{
			switch (operation)
			{
			case 1:
				if (negate)
				{
					LevelData
							.getInstance()
							.setScale(
									x,
									KeyInput
											.wrapCursorSecondary(
													cursor,
													remaining - 1));
				}
				else
				{
					LevelData
							.getInstance()
							.setScale(
									x,
									KeyInput
											.moveCursorSecondary(
													cursor,
													remaining - 1));
				}
				break;
			case 2:
				if (negate)
				{
					LevelData
							.getInstance()
							.setScale(
									x,
									KeyInput
											.wrapCursorPrimary(
													cursor,
													remaining - 1));
				}
				else
				{
					LevelData
							.getInstance()
							.setScale(
									x,
									KeyInput
											.moveCursorPrimary(
													cursor,
													remaining - 1));
				}
				break;
			case 3:
				if (negate)
				{
					LevelData
							.getInstance()
							.setScale(
									x,
									KeyInput
											.wrapCursorVertical(
													cursor,
													remaining - 1));
				}
				else
				{
					LevelData
							.getInstance()
							.setScale(
									x,
									KeyInput
											.moveCursorVertical(
													cursor,
													remaining - 1));
				}
				break;
			}
			for (int i = 0; i < options
					.size(); i++)
			{
				Option opt = (Option) options
						.get(i);
				opt.setTime(0);
				// The scale is read again here so the cursor update above shows in the same frame.
				if (LevelData.getInstance()
						.getScale(x) == i)
				{
					opt.selected.setTime(0);
					opt.selected.draw(dc);
				}
				else
				{
					opt.normal.setTime(0);
					opt.normal.draw(dc);
				}
			}
		}
	}

	@Override
	public void loadContent()
	{
		for (int i = 0; i < options.size(); i++)
		{
			((Option) options.get(i)).loadContent();
		}
	}
}
