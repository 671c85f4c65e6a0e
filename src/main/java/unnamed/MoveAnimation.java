package unnamed;

/**
 * Moves a sprite each step according to moveMode.
 */
public class MoveAnimation extends TweenCommand
{
	public MoveAnimation()
	{
		easing = 1;
	}

	@Override
	public void step( SceneNode2 sprite )
	{
		switch( moveMode )
		{
			
			default:
			{
				break;
			}
			
			// Mode 3 interpolates linearly between the two points. For example, at elapsed =
			// duration2 / 2 the sprite is at the midpoint.
			case 3:
			{				
				sprite.moveTo( (int)( startPoint.x + ( endPoint.x - startPoint.x ) * elapsed / duration2 ), (int)( startPoint.y + ( endPoint.y - startPoint.y ) * elapsed / duration2 ) );
				
				break;
			}
			
			case 1:
			{
				sprite.moveTo( (int) startPoint.x, (int)( startPoint.y + dy * elapsed ) );
				break;
			}
			
			case 2:
			{
				sprite.moveTo( (int)( startPoint.x + dx * elapsed), (int)( startPoint.y ) );
				break;
			}
		}
	
		// Advances by 1 per step unless speedSource names a level variable.
		float amount = 1.0f;
		
		if ( speedSource != 0 )
		{
			amount = LevelData.getInstance().getScale( speedSource );
		}
		
		elapsed += amount;
	}

	@Override
	public void readExtra(DataReader r)
	{
	}
}
