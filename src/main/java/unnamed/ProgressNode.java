/*
 * Group node that places its children along a line between a start and an end point. The position
 * is set by the ratio of two level-data scale values whose indices are startFrame and endFrame.
 */
package unnamed;

public class ProgressNode extends GroupNode {
	
	@Override
	public int getType( )
	{
		return 27;
	}
	
	 @Override
	 public void readFrom(DataReader r) {
	        super.readFrom(r);
	        this.startX = r.readFloat();
	        this.startY = r.readFloat();
	        
	        this.endX = r.readFloat();
	        this.endY = r.readFloat();
	        
	        this.startFrame = r.readInt();
	        this.endFrame = r.readInt();
	    }
	 
	 	@Override
	 	public void draw(Renderer r)
	    {
	        // Both scale values are truncated to int before the ratio is taken.
	        int startPos = (int)LevelData.getInstance().getScale( this.startFrame);
	        int endPos = (int)LevelData.getInstance().getScale( this.endFrame);
	        
	        // The product is computed first and then divided as a float: a line from 0 to 100 with
	        // startPos 3 and endPos 4 gives 300/4 = 75. An endPos of 0 gives an infinite or NaN
	        // float, which the int cast below turns into Integer.MAX_VALUE, Integer.MIN_VALUE or
	        // 0.
	        float progressX = this.startX + (this.endX - this.startX) * startPos/endPos;
	        float progressY = this.startY + (this.endY - this.startY) * startPos/endPos;
	      	        
	        
	        // The offset is truncated to whole units before the translation.
	        r.translate2D( (int)progressX, (int)progressY );
	        super.draw(r);
	    }
	 
	
	
	public float startX;
	public float startY;
	public float endX;
	public float endY;
	
	public int startFrame = 0;
	public int endFrame = 0;

}
