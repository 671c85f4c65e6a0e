/*
 * Resolves an id read from data to a scene node on the first getEntity call, then sets the id to
 * -1 so later calls return the cached node, even when it is null.
 */
package unnamed;

public class LazyEntityRef {
	public SceneNode2 entity;
	public int entityId;

	public LazyEntityRef() {
		entity = null;
		entityId = -1;
	}

	public SceneNode2 getEntity() {
		if (entityId != -1) {
			entity = Game.instance.getObjectAt(entityId);
			entityId = -1;
		}
		return entity;
	}

	public void readFrom(DataReader reader) {
		entityId = reader.readShort();
	}
}
