/*
 * Script action that looks up a string chosen by mode and stores its length in the level variable
 * resultVar, or 0 when no string is found. read must parse the same mode-dependent layout that
 * execute expects in value.
 */
package unnamed;

public class TextDisplayAction extends Action
{
	public int elementId;
	public Object value;
	public int resultVar;
	/**
	 * Mode 0 uses a Selector and timer variables, 1 a sprite's string, 2 script data, 3 the actor
	 * owner's block, and 4 a label indexed by a level variable.
	 */
	public byte mode;
	
	public TextDisplayAction()
	{
		mode = 0;
	}
	
	@Override
	public void execute(LevelData owner, ActorDef actor, ScriptContext callback)
	{
		String text = null;
		
		switch( mode )
		{
			case 4:
			{				
				// elementId names a level variable whose value, cut to int, indexes labels.
				text = LevelData.getInstance().labels[(int) LevelData.getInstance().getScale(elementId)];
								
				break;
			}
			
			case 2:
			{
				int idx = elementId;
				
				text = Game.instance.getScriptData().getString(idx);
				
				break;
			}
			
			case 3:
			{
				int scaleIndex = elementId;
				
				ParameterBlock definition = actor.owner.getSprite();
				
				text = definition.getString(scaleIndex);		
				
				break;
			}
			
			case 0:
			{
				Selector selector = (Selector) value;
				
				int targetActorId = selector.evaluate(actor.owner);
				ObjectArray timerVarDef = LevelData.getInstance().timerVars.getChunk(elementId);
				
				// The chunk's entry must be a Short, or the cast fails.
				short labelId = (Short) timerVarDef.get(targetActorId);
				
				text = LevelData.getInstance().labels[(int) labelId];
								
				break;
			}
			case 1:
			{				
				int spriteIndex = ((Integer)value).intValue();
				
				ParameterBlock data = LevelData.getInstance().sprites[elementId];
				
				text = data.getString( (int) spriteIndex );
				
				break;
			}
		}
		
		// Unknown modes leave text null, so the result is 0; a label "Hello" gives 5.
		if ( text == null )
		{
			LevelData.getInstance().setScale( resultVar, 0 );
		}
		else
		{
			LevelData.getInstance().setScale( resultVar, text.length() );
		}
		
		callback.advance();
	}
	
	@Override
	public void read(DataReader r)
	{
		mode = r.readNextByte();
		elementId = r.readInt();
		
		// Mode 4 reads no extra value, so resultVar directly follows elementId.
		switch(mode)
		{
			case 0:
			{
				value = new Selector();
				((Selector)(value)).readFrom(r);
				break;
			}
			
			case 1:
			{
				value = new Integer( r.readInt() );
				break;
			}
			
			case 2:
			{
				value = new Integer( r.readInt() );
				break;
			}
			
			case 3:
			{
				value = new Integer( r.readInt() );
				break;
			}
		}
		
		resultVar = r.readInt();
	}
}
