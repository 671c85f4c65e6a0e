package unnamed;

/**
 * Moves a sprite each step according to lineType.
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
		switch( lineType )
		{
			
			default:
			{
				break;
			}
			
			// Mode 3 interpolates linearly between the two points. For example, at progress =
			// length / 2 the sprite is at the midpoint.
			case 3:
			{				
				sprite.moveTo( (int)( from.x + ( to.x - from.x ) * progress / length ), (int)( from.y + ( to.y - from.y ) * progress / length ) );
				
				break;
			}
			
			case 1:
			{
				sprite.moveTo( (int) from.x, (int)( from.y + dirY * progress ) );
				break;
			}
			
			case 2:
			{
				sprite.moveTo( (int)( from.x + dirX * progress), (int)( from.y ) );
				break;
			}
		}
	
		// Advances by 1 per step unless duration names a level variable.
		float amount = 1.0f;
		
		if ( duration != 0 )
		{
			amount = LevelData.getInstance().getScale( duration );
		}
		
		progress += amount;
	}

	@Override
	public void readExtra(DataReader r)
	{
	}
}
