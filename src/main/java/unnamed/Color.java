/*
 * Mutable RGB value with public float channels. The predefined constants use 0 for an absent
 * channel and 1 for a full one, and the no-argument constructor yields black.
 */
package unnamed;

public class Color
{
	public static final Color	WHITE	= new Color(
												1.0F,
												1.0F,
												1.0F);
	public static final Color	BLACK	= new Color(
												0.0F,
												0.0F,
												0.0F);
	public static final Color	BLUE	= new Color(
												0.0F,
												0.0F,
												1.0F);
	public static final Color	GREEN	= new Color(
												0.0F,
												1.0F,
												0.0F);
	public static final Color	RED		= new Color(
												1.0F,
												0.0F,
												0.0F);
	public float				blue;
	public float				green;
	public float				red;

	public Color()
	{
		red = 0.0F;
		green = 0.0F;
		blue = 0.0F;
	}

	/**
	 * Parameters come in red, green, blue order, the reverse of the field declarations.
	 */
	public Color( float red, float green,
			float blue )
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
