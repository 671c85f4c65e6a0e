package unnamed;

/**
 * Time step of a solve: dt (posX), its inverse (posY), the ratio to the last step's dt, the velocity
 * (gridRow) and position (gridCol) iterations, and warm starting.
 */
public class SpawnPoint
{
	public float posX;
	public float posY;
	public float dtRatio;
	public int gridRow;
	public int gridCol;
	public boolean warmStarting;
}
