package unnamed;

/**
 * Solver data handed to the joints: the time step (info), the bodies' positions (frames) and
 * velocities (layers), indexed by Body.index.
 */
public class ResourceSet {

    public SpawnPoint info;

    public PositionedScalar[] frames;

    public Transform2[] layers;

}
