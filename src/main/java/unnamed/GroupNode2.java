/*
 * Type-6 node that builds a paired effect between two group elements, with a radius from the float
 * read after the base fields.
 */
package unnamed;

public class GroupNode2 extends NodeBase {
	public float ratio = 1;
	
	@Override
	public int getType() {
		return 6;
	}
	
	@Override
	public EventSlot build(Game game, SpriteGroup group) {
		PairedEffect effect = new PairedEffect();
		super.bind(effect, group);
		
		// Node i matches elements[i] of this group.
		NodeBase[] joints = LevelData.getInstance().joints[group.groupIndex].parts;
		
		// Type-1 or type-2 joints touching startEntity give the start point, else those touching
		// endEntity give the end point; later matches overwrite earlier ones.
		for (int i = 0;i < joints.length;++i) {
			NodeBase joint = joints[i];
			if(joint != null && (joint.getType() == 2  || joint.getType() == 1)) {
				if (joint.startEntity == startEntity || joint.endEntity == startEntity) {
					effect.startPoint = group.elements[i];
				} else if (joint.startEntity == endEntity || joint.endEntity == endEntity) {
					effect.endPoint = group.elements[i];
				}
			}
		}
		
		effect.radius = ratio;
		return effect;
	}
	
	@Override
	public void readFrom(DataReader reader) {
		super.readFrom(reader);
		ratio = reader.readFloat();
	}
}
