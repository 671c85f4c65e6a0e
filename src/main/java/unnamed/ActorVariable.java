package unnamed;

/**
 * Node-valued entry (type 6) of a ParameterBlock: read as a TargetRef, it resolves to the node a
 * script last stored in it (setActor), else to the node its reference names.
 */
public class ActorVariable extends TargetRef {
	public SceneNode2 actor;

	public SceneNode2 resolve() {
		// A stored actor wins over the reference; resolve(null) resolves the reference.
		return actor != null ? actor : resolve(null);
	}
}
