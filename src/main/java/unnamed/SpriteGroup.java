/*
 * Scene node of type 35 that instantiates the multi-part template at LevelData.joints[groupIndex]
 * and simulates the parts with the RopeWorld rope physics. initActors copies each template child,
 * runs its start scripts, links the children and sizes the joint arrays. onPrepare places each
 * copy in this group's space and creates the bodies and joints. setTime copies body poses back
 * into the parts, and releaseBodies destroys joints and bodies before each rebuild path creates
 * them again.
 */
package unnamed;

import java.util.Vector;

public class SpriteGroup extends AnimatedBounds {
	/**
	 * Static scratch point, overwritten once per part in onPrepare.
	 */
	public static Vector2f tempPoint = new Vector2f();
	public SceneNode2[] actors;
	public Element[] elements;
	public EventSlot[] slots;
	public int groupIndex = 0;
	public boolean prepared = false;

	@Override
	public int getType() {
		return 35;
	}

	@Override
	public void readFrom(DataReader dataReader) {
		super.readFrom(dataReader);
		// groupIndex must be a valid index into LevelData.joints, since initActors uses it right
		// away.
		this.groupIndex = dataReader.readInt();
		this.initActors();
	}

	@Override
	public void draw(Renderer renderer) {
		LevelData.getInstance().joints[this.groupIndex].drawNode(renderer);
	}

	@Override
	public void onPrepare() {
		this.prepared = true;
		// The matrix is the shared GlobalHolder instance, so its contents hold only until another
		// caller changes it.
		Matrix matrix = GlobalHolder.getInstance();
		this.applyTransform(matrix);
		MultiPartNode jointNode = LevelData.getInstance().joints[this.groupIndex];
		// applyTransform plus the translation by the template's negated position maps each
		// template part position into this group's space.
		matrix.translate(-jointNode.getX(), -jointNode.getY());
		// The cast assumes Game.instance is a RopeWorld. Unlike setTime, onPrepare does not check
		// for null.
		RopeWorld ropeWorld = (RopeWorld) Game.instance;
		Physics sprite = ropeWorld.rope;

		int i;
		for (i = 0; i < this.actors.length; ++i) {
			SceneNode2 sceneNode2 = this.actors[i];
			tempPoint.set(jointNode.getChild(i).getX(), jointNode.getChild(i).getY());
			Vector2f vector2f = Matrix.transformPoint(matrix, tempPoint);
			sceneNode2.setXY((int) vector2f.x, (int) vector2f.y);
			// Scales multiply and rotations add, so a group at 30 and a part at 15 give 45.
			sceneNode2.setScale(this.getScaleX() * jointNode.getChild(i).getScaleX(), this.getScaleY()
					* jointNode.getChild(i).getScaleY());
			sceneNode2.setRotation(jointNode.getChild(i).getRotation() + this.getRotation());
			BodyDef pathNode = sceneNode2.getAnimation();
			// Only parts with a BodyDef get a body. The part's onPrepare runs first, then the body
			// is created and each shape from BodyDef.shapes is added.
			if (pathNode != null) {
				sceneNode2.onPrepare();
				sceneNode2.setRenderGroup(sprite.createBody(pathNode));
				Vector vector = pathNode.shapes;

				for (int i1 = 0; i1 < vector.size(); ++i1) {
					ObjectState effect = (ObjectState) vector.elementAt(i1);
					sceneNode2.getRenderGroup().add(effect);
				}
			}
		}

		NodeBase[] nodeBases = jointNode.parts;

		// One joint is built per template part. slots keeps the built definitions so applyKeyframe
		// can recreate joints without building them again.
		for (i = 0; i < nodeBases.length; ++i) {
			NodeBase nodeBase = nodeBases[i];
			this.slots[i] = nodeBase.build(Game.instance, this);
			this.elements[i] = sprite.createJoint(this.slots[i]);
		}

	}

	@Override
	public SceneNode2 copy() {
		SpriteGroup spriteGroup = new SpriteGroup();
		super.copyTo(spriteGroup);
		spriteGroup.groupIndex = this.groupIndex;
		// initActors runs again for the copy, so it gets new part instances and their start
		// scripts rerun. No bodies exist until onPrepare.
		spriteGroup.initActors();
		return spriteGroup;
	}

	@Override
	public void setTime(int time) {
		super.setTime(time);
		RopeWorld ropeWorld = (RopeWorld) Game.instance;
		// Bodies drive the parts only while the rope simulation is not paused. Positions are
		// truncated to int, and angles are converted from radians to degrees.
		if (ropeWorld != null && !ropeWorld.rope.paused) {
			for (int i = 0; i < this.actors.length; ++i) {
				SceneNode2 sceneNode2 = this.actors[i];
				sceneNode2.setTime(time);
				Body polygon = sceneNode2.getRenderGroup();
				if (polygon != null) {
					sceneNode2.setX((int) polygon.getPosition().x);
					sceneNode2.setY((float) ((int) polygon.getPosition().y));
					sceneNode2.setRotation((float) Math.toDegrees((double) polygon.getAngle()));
				}
			}

		}
	}

	@Override
	public void drawNode(Renderer renderer) {
		RopeWorld ropeWorld = (RopeWorld) Game.instance;
		// When there is no RopeWorld or the rope is paused, the group's own drawNode runs instead
		// of drawing the parts.
		if (ropeWorld != null && !ropeWorld.rope.paused) {
			for (int i = 0; i < this.actors.length; ++i) {
				SceneNode2 node = this.actors[i];
				node.drawNode(renderer);
			}

		} else {
			super.drawNode(renderer);
		}
	}

	@Override
	public void applyAnimationState() {
		// Rebuilds from scratch: existing joints and bodies are destroyed, then onPrepare runs
		// again.
		this.releaseBodies();
		this.onPrepare();
	}

	@Override
	public void applyKeyframe() {
		// Unlike onPrepare, each body starts at its BodyDef position and angle, and joints are
		// recreated from the saved slots.
		this.releaseBodies();
		RopeWorld ropeWorld = (RopeWorld) Game.instance;
		Physics sprite = ropeWorld.rope;

		int i;
		for (i = 0; i < this.actors.length; ++i) {
			SceneNode2 sceneNode2 = this.actors[i];
			BodyDef pathNode = sceneNode2.getAnimation();
			if (pathNode != null) {
				sceneNode2.setX((int) pathNode.position.x);
				sceneNode2.setY((float) ((int) pathNode.position.y));
				sceneNode2.setRotation((float) Math.toDegrees((double) pathNode.angle));
				sceneNode2.setRenderGroup(sprite.createBody(pathNode));
				Vector vector = pathNode.shapes;

				for (int i1 = 0; i1 < vector.size(); ++i1) {
					ObjectState effect = (ObjectState) vector.elementAt(i1);
					sceneNode2.getRenderGroup().add(effect);
				}
			}
		}

		for (i = 0; i < this.slots.length; ++i) {
			this.elements[i] = ropeWorld.rope.createJoint(this.slots[i]);
		}

	}

	public void releaseBodies() {
		RopeWorld ropeWorld = (RopeWorld) Game.instance;
		Physics sprite = ropeWorld.rope;

		int i;
		Element element;
		// Null entries, meaning joints not yet created, are skipped.
		for (i = 0; i < this.elements.length; ++i) {
			element = this.elements[i];
			if (element != null) {
				ropeWorld.rope.destroyJoint(element);
			}
		}

		for (i = 0; i < this.actors.length; ++i) {
			SceneNode2 sceneNode2 = this.actors[i];
			Body polygon = sceneNode2.getRenderGroup();
			if (polygon != null) {
				sprite.destroyBody(polygon);
			}
		}

	}

	public void initActors() {
		MultiPartNode jointNode = LevelData.getInstance().joints[this.groupIndex];
		this.actors = new SceneNode2[jointNode.children.length];

		for (int i = 0; i < this.actors.length; ++i) {
			// The part is a copy of the template child. Its own behavior script runs with it. When
			// behaviorIndex is not -1, the shared extraActions entry takes this copy as owner, so
			// the last copy processed stays its owner.
			this.actors[i] = jointNode.getChild(i).copy();
			ActorDef action = this.actors[i].getBehavior();
			if (this.actors[i].behaviorIndex != -1) {
				ActorDef actions = (ActorDef) LevelData.getInstance().extraActions
						.elementAt(this.actors[i].behaviorIndex);
				if (actions != null && actions.startNode != null) {
					actions.owner = this.actors[i];
					actions.flags = this.actors[i].getFlags();
					actions.startNode.run(LevelData.getInstance(), actions);
				}
			}

			if (action != null && action.startNode != null) {
				action.startNode.run(LevelData.getInstance(), action);
			}
		}

		for (int i = 0; i < this.actors.length; ++i) {
			SceneNode2 sceneNode2 = this.actors[i];
			// partOffsets[i] lists the indices of parts that become children of part i, pointing
			// into the same actors array. Offsets {2, 3} make actors 2 and 3 children of actor i.
			short[] es = jointNode.partOffsets[i];
			int length = es.length;
			if (length > 0) {
				sceneNode2.children = new SceneNode2[es.length];

				for (int i1 = 0; i1 < length; ++i1) {
					sceneNode2.children[i1] = this.actors[es[i1]];
				}
			}
		}

		NodeBase[] nodeBases = jointNode.parts;
		// Both arrays stay empty until onPrepare fills them.
		this.slots = new EventSlot[nodeBases.length];
		this.elements = new Element[nodeBases.length];
	}
}
