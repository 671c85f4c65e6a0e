package unnamed;

public class SetColorAction extends Action
{
	public int redIndex;
	public int greenIndex;
	public int blueIndex;
	public byte version;
	
	public SetColorAction()
	{
		this.version = 0;
	}
	
	/**
	 * Copies the current red, green and blue from the Renderer into the three slots of val. The
	 * chain then always advances.
	 */
	@Override
	public void execute(final LevelData val, final ActorDef owner, final ScriptContext finished)
	{
		val.setScale(this.redIndex, Renderer.getInstance().getRed());
		val.setScale(this.greenIndex, Renderer.getInstance().getGreen());
		val.setScale(this.blueIndex, Renderer.getInstance().getBlue());
		finished.advance();
	}
	
	@Override
	public void read(final DataReader stream)
	{
		// Layout: a version byte followed by three short slot indices.
		this.version = stream.readNextByte();
		this.redIndex = stream.readShort();
		this.greenIndex = stream.readShort();
		this.blueIndex = stream.readShort();
	}
}
