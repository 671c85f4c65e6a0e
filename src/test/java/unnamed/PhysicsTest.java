package unnamed;

import static org.junit.Assert.assertEquals;
import static project.zjsc3d.GameLauncher.frames;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.TestContent.actor;
import static unnamed.TestContent.bounds;
import static unnamed.TestContent.branch;
import static unnamed.TestContent.form;
import static unnamed.TestContent.forms;
import static unnamed.TestContent.group;
import static unnamed.TestContent.handler;
import static unnamed.TestContent.layer;
import static unnamed.TestContent.list;
import static unnamed.TestContent.nodeBase;
import static unnamed.TestContent.op;
import static unnamed.TestContent.setFlag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import project.zjsc3d.GameLauncher;

/**
 * Job 7: a form's map node (MapLevelData, 28) makes the physics world (Game.create: RopeWorld, its Physics
 * from map0.map) and steps it with the form; the map's scene nodes get their bodies when they enter the game
 * (Game.insert) and follow them: a box falls onto the ground, a SpriteGroup's distance joint holds a bob to its
 * anchor, the box's script sees it land (ScriptTriggerCommand, 103, on the world's contacts) and
 * (ApplyForceCmd, 96) pushes it along the ground.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PhysicsTest {

	/** A polygon fixture (Dimensions, shape 3) of half-size hx, hy, friction 0.2, density 0.01. */
	static TestContent fixture(int hx, int hy) {
		return new TestContent().b(1).b(1).b(3).s(8).f(-hx).f(-hy).f(hx).f(-hy).f(hx).f(hy).f(-hx).f(hy)
				.f(0.2f).f(0).f(0.01f).bool(false).s(1).s(-1).s(0);
	}

	/** A BodyDef (type 0 static, 2 dynamic); its position and fixtures come from the node. */
	static TestContent body(int type) {
		return new TestContent().i(type).bool(true).bool(true).f(0).f(0).f(0).bool(true).bool(false).bool(false)
				.f(1).f(0).f(0).f(0).f(0).f(0).s(0);
	}

	/** An ImageObject (2) with a body; imageId picks its image and its fixture list. */
	static TestContent image(String label, int x, int y, int imageId, TestContent behavior, TestContent body) {
		return new TestContent().b(2).add(nodeBase(label, x, y, behavior, body), bounds(-20, -20, 20, 20)).b(0)
				.s(imageId).i(40).i(40).i(0).i(0);
	}

	static void startWorld() throws java.io.IOException {
		GameLauncher.untilRunning(GameLauncher.start());
		TestContent.Level level = new TestContent.Level();
		// 0: the map's number; 1, 2: the push's direction; 3: its force
		level.numbers = new float[4];
		level.flags = new boolean[1];
		level.objects = 1;
		level.images = new String[] { "box", "ground" };
		level.actionLists = new TestContent[][] { { fixture(20, 20) }, { fixture(400, 20) } };
		// a skeleton: a static anchor and a bob 50 to its right, a distance joint (3) of length 50 between them
		level.skeletons = new TestContent[] { nodeBase("pendulum", 0, 0, null, null)
				.add(group(0, 0, 0, 0, image("anchor", 100, 100, 0, null, body(0)), image("bob", 150, 100, 0, null, body(2))))
				.s(1).b(3).bool(false).s(0).s(1).s(0).s(0).s(0).s(0).f(50).f(0).f(0).i(2).shorts().shorts() };
		level.load();

		// the box's script: the push (ApplyForceCmd, 96) by numbers 1-3; on touching an image-1 node below it
		// (103, images, trigger 0, contact normal along y and the other below) level flag 0 is set
		TestContent landed = branch(103, list(setFlag(0, true)), null).b(1).shorts(1).b(1).s(0).b(2);
		TestContent push = actor("push", null, null, handler(list(op(96).b(0).s(3).s(1).s(2), landed)));
		TestContent map = TestContent.ropeWorld();
		// Game: 800x480, the templates, one 800x480 tile listing them all, no spawning, no script
		map.s(800).s(480).s(3).add(image("box", 400, 200, 0, push, body(2)), image("ground", 400, 260, 1, null, body(0)));
		map.b(35).add(nodeBase("pair", 0, 0, null, null), bounds(0, 0, 0, 0)).i(0);
		map.s(800).s(480).shorts(0, 1, 2).shorts().shorts().shorts().bool(false).i(1600).b(0).b(-1).b(0);
		TestContent.serve("/map0.map", map);

		TestContent.loadForms(forms(0, form("physics", 0xFF000000, null, layer("layer", TestContent.mapNode()))));
	}

	static SceneNode2 live(int template) {
		Game game = Game.instance;
		return game.slots[game.objects[template].slotIndex];
	}

	@After
	public void unserve() {
		TestContent.unserve();
	}

	@Test
	public void aBodyFallsOntoTheGroundAJointHoldsAndAScriptPushes() throws java.io.IOException {
		startWorld();
		assertTrue(Game.instance instanceof RopeWorld);
		frames(2);
		SceneNode2 box = live(0);
		assertNotNull(box.getRenderGroup());
		assertEquals(200f, box.getY(), 5f);
		assertFalse(LevelData.getInstance().boolValues[0]);

		frames(40);
		// resting on the ground's top (240), not through it
		assertEquals(220f, box.getY(), 1.5f);
		assertEquals(400f, box.getX(), 0.5f);
		assertTrue(box.links != null && ((TriggerRule) box.links.elementAt(0)).target == live(1));
		assertTrue(LevelData.getInstance().boolValues[0]);
		assertEquals(live(1), LevelData.getInstance().objects[0]);

		SpriteGroup pair = (SpriteGroup) live(2);
		SceneNode2 anchor = pair.actors[0];
		SceneNode2 bob = pair.actors[1];
		assertEquals(100f, anchor.getY(), 0f);
		assertTrue(bob.getY() > 120);
		float dx = bob.getX() - anchor.getX();
		float dy = bob.getY() - anchor.getY();
		assertEquals(50f, (float) Math.sqrt(dx * dx + dy * dy), 1.5f);

		LevelData.getInstance().setScale(1, 1);
		LevelData.getInstance().setScale(3, 3200);
		frames(30);
		assertTrue(box.getX() > 405);
		assertEquals(220f, box.getY(), 1.5f);
		assertEquals(0f, box.getRotation(), 1f);

		// a node in the game, even in its first slot, is not put in a second one
		SceneNode2 first = Game.instance.slots[0];
		assertEquals(0, first.slotIndex);
		assertFalse(Game.instance.insert(first));
	}
}
