package unnamed;

public class ChunkData {
	public SpawnPoint spawn;

	public LayoutWidget[] layouts;

	public int count;

	public PositionedScalar[] scalars;

	public Transform2[] transforms;
}
