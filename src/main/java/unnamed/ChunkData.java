/*
 * Plain container grouping a spawn point with a count and arrays of layout constraints, positions
 * and transforms.
 */
package unnamed;

public class ChunkData {
	public SpawnPoint spawn;

	public LayoutWidget[] constraints;

	public int count;

	public PositionedScalar[] positions;

	public Transform2[] velocities;
}
