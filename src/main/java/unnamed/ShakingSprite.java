package unnamed;

public class ShakingSprite extends GroupNode {
	public int shakeAmount;	
	public int shakeFrequency;
	
	public ShakingSprite()
	{
		shakeAmount=0;
		shakeFrequency=3;
		
	}

	
	@Override
	public void readFrom(DataReader dataReader)
	{
		super.readFrom(dataReader);
		shakeAmount=dataReader.readInt();
		shakeFrequency= dataReader.readInt();
	}
	
	@Override
	public void draw(Renderer renderClient)
	{
		// A nonzero shakeAmount jitters the position by a random amount in the range plus or minus
		// shakeAmount, and only when isBlinkOn passes.
		if(shakeAmount!=0 && Renderer.isBlinkOn(shakeFrequency))
		{
			float tx=FixedMath.randomOffset(-shakeAmount, shakeAmount);
			float ty=FixedMath.randomOffset(-shakeAmount, shakeAmount);
			renderClient.translate2D(tx,ty);
		}
		// This undoes the translation added in drawNode. The jitter is not undone, so the offset
		// stays on the renderer.
		renderClient.translate2D(-this.getX(),-this.getY());
		super.draw(renderClient);
	}


	public void renderAt(Renderer renderClient)
	{
		renderClient.translate2D(this.getX(),this.getY());
		draw(renderClient);
	}

}
