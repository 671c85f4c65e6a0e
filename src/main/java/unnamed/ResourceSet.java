package unnamed;

/**
 * Bundles a spawn point with its frames and layers.
 */
public class ResourceSet {

    public SpawnPoint info;

    public PositionedScalar[] frames;

    public Transform2[] layers;

}
