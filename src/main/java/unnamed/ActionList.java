/*
 * Holds a list of scene nodes read from data and runs each in order against a Keyframes position.
 * The default entry added in the constructor is dropped as soon as readFrom runs.
 */
package unnamed;

import java.util.Vector;

public class ActionList
{
	public Vector actions;
	
	public ActionList()
	{
		actions = new Vector();
		actions.add( new ResetBodyAction() );
	}
	
	public void readFrom( DataReader r )
	{
		actions.clear();
		
		short count = r.readShort();
		
		for( int i = 0 ; i < count ; i++ )
		{
			SceneNode node = SceneNode.read(r);
			
			actions.add(node);
		}
	}
	
	public void execute(Keyframes position)
	{
		for( int i = 0 ; i < actions.size() ; i++ )
		{
			((SceneNode)actions.get(i)).update( position );
		}
	}
}
