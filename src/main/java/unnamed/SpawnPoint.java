package unnamed;

/**
 * Plain spawn data: a world position, a grid cell and an enabled flag.
 */
public class SpawnPoint
{
	public float posX;
	public float posY;
	public float posZ;
	public int gridRow;
	public int gridCol;
	public boolean enabled;
}
