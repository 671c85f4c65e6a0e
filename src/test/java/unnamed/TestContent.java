package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Test content written with the engine's ByteWriter in the order that DataReader reads it: primitives,
 * script actions and action lists (Action.readAction, ScriptContext.readChildren), an ActorDef, the common
 * part of a scene node (SceneNode2.readFrom), a form layer, a form and the forms of world.bin
 * (FormManager.readFrom), and a level (LevelData.load). Each method appends to this writer and returns it.
 */
public class TestContent {
	public final ByteWriter out = new ByteWriter();

	public TestContent b(int value) {
		out.writeByte(value);
		return this;
	}

	public TestContent s(int value) {
		out.writeShort(value);
		return this;
	}

	public TestContent i(int value) {
		out.writeIntValue(value);
		return this;
	}

	public TestContent f(float value) {
		out.writeFloat(value);
		return this;
	}

	public TestContent bool(boolean value) {
		out.writeBoolean(value);
		return this;
	}

	/** DataReader.readString: an int length and UTF-8 bytes; null is -1. */
	public TestContent str(String value) {
		try {
			out.writeRawBytes(value == null ? null : value.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this is not reached.
			throw new IllegalStateException(e);
		}
		return this;
	}

	/** DataReader.readStringArray: an int count, then the strings. */
	public TestContent strs(String... values) {
		i(values.length);
		for (String value : values) {
			str(value);
		}
		return this;
	}

	/** DataReader.readShortArray: an int count, then the shorts. */
	public TestContent shorts(int... values) {
		i(values.length);
		for (int value : values) {
			s(value);
		}
		return this;
	}

	/** Appends what other parts hold. */
	public TestContent add(TestContent... parts) {
		for (TestContent part : parts) {
			// No length goes before the part, unlike str's writeRawBytes; tileMap writes a row's
			// length itself before using it.
			out.writeRawBytesChecked(part.bytes());
		}
		return this;
	}

	public byte[] bytes() {
		// The buffer can be longer than what was written: only the first position bytes count, and
		// the copy keeps later writes out of the returned array.
		return java.util.Arrays.copyOf(out.buffer, out.position);
	}

	public DataReader reader() {
		return new DataReader(bytes());
	}

	/** An action as Action.readAction reads it: its opcode (1000 and up: 254 and a short); its fields follow. */
	public static TestContent op(int opcode) {
		TestContent action = new TestContent();
		// E.g. opcode 20 is the one byte 20; opcode 1200 is byte 254, then short 1200.
		return opcode < 1000 ? action.b(opcode) : action.b(254).s(opcode);
	}

	/** An action list (ScriptContext.readChildren): a short count, then the actions. */
	public static TestContent list(TestContent... actions) {
		return new TestContent().s(actions.length).add(actions);
	}

	/** A nested list (opcode 255): a case of a switch (IndexedActionGroup runs it, then advances; nothing else does). */
	public static TestContent block(TestContent... actions) {
		return op(255).add(list(actions));
	}

	/** A condition action (ConditionalAction.read): has-else, the then-list, the else-list; its condition follows. */
	public static TestContent branch(int opcode, TestContent then, TestContent orElse) {
		// With no else the reader still finds a list: has-else false, then an empty one (a short
		// 0).
		return op(opcode).bool(orElse != null).add(then, orElse != null ? orElse : list());
	}

	/** A constant value (Selector kind 0). */
	public static TestContent value(int value) {
		return new TestContent().b(0).i(value);
	}

	/** A level number variable's value, truncated (Selector kind 1). */
	public static TestContent variable(int index) {
		return new TestContent().b(1).i(index);
	}

	/** A handler (ConditionalAction2) with no condition: run each step when its ActorDef runs. */
	public static TestContent handler(TestContent actions) {
		// The first 0 is the condition bits that handlerIf sets; the second is the byte handlerIf
		// also writes before the actions.
		return new TestContent().b(0).b(0).add(actions);
	}

	/**
	 * A handler that runs only while the level flag flagIndex is set (-1: no such condition) and the level number
	 * numberIndex is at least atLeast (-1: none).
	 */
	public static TestContent handlerIf(int flagIndex, int numberIndex, int atLeast, TestContent actions) {
		// Bit 1: a flag follows; bit 4: a number and its bound follow. E.g. flag 0, number 3, at
		// least 5 gives byte 5, short 0, short 3, int 5.
		TestContent handler = new TestContent().b((flagIndex >= 0 ? 1 : 0) | (numberIndex >= 0 ? 4 : 0));
		if (flagIndex >= 0) {
			handler.s(flagIndex);
		}
		if (numberIndex >= 0) {
			handler.s(numberIndex).i(atLeast);
		}
		return handler.b(0).add(actions);
	}

	/** ArithmeticOp (10) on a level number: operator 0 =, 1 +, 2 -, 3 *, 4 /, 5 %; value a Selector. */
	public static TestContent arithmetic(int numberIndex, int operator, TestContent value) {
		return op(10).b(0).i(numberIndex).b(operator).add(value);
	}

	/** VarAssignAction (9): sets a level flag to a constant. */
	public static TestContent setFlag(int flagIndex, boolean value) {
		return op(9).b(0).i(flagIndex).b(0).i(0).bool(value);
	}

	/**
	 * An ActorDef (ActorDef.read): name, x, y, the handlers, then the start and end handlers (null: none), which
	 * run on a form's enter and exit.
	 */
	public static TestContent actor(String name, TestContent start, TestContent end, TestContent... handlers) {
		// x and y go in as shorts 0, and the handler count takes a single byte.
		TestContent actor = new TestContent().str(name).s(0).s(0).b(handlers.length).add(handlers);
		actor.bool(start != null);
		if (start != null) {
			actor.add(start);
		}
		actor.bool(end != null);
		if (end != null) {
			actor.add(end);
		}
		return actor;
	}

	/**
	 * The part of a scene node that SceneNode2.readFrom reads (no type byte): label, flags, position x,y (z 0),
	 * pivot 0, rotation 0, scale 1, the behaviour (an ActorDef or null), the body (a BodyDef's bytes or null),
	 * alpha 255, no tracks, no sprite, no indices, no shared behaviour, no transforms, flags2 0. The node's own
	 * fields follow.
	 */
	public static TestContent nodeBase(String label, int x, int y, TestContent behavior, TestContent body) {
		return nodeBase(label, x, y, behavior, body, null);
	}

	/** The same with a sprite (ParameterBlock.readArgs: its id, its values), e.g. a race item's. */
	public static TestContent nodeBase(String label, int x, int y, TestContent behavior, TestContent body,
			TestContent sprite) {
		// readFrom fixes this order: ints flags, x, 0, y, then three float 0s and three float 1s.
		// A missing or swapped field shifts everything after it.
		TestContent node = new TestContent().str(label).i(0).i(x).i(0).i(y).f(0).f(0).f(0).f(1).f(1).f(1);
		node.bool(behavior != null);
		if (behavior != null) {
			node.add(behavior);
		}
		node.bool(body != null);
		if (body != null) {
			node.add(body);
		}
		// Alpha is an int; the four 0 bytes are the empty sections before the sprite flag.
		node.i(255).b(0).b(0).b(0).b(0).bool(sprite != null);
		if (sprite != null) {
			node.add(sprite);
		}
		// An empty shorts() is only its count 0.
		return node.shorts().s(-1).bool(false).bool(false).b(0);
	}

	/** AnimatedBounds' part after the node: the bounds, no animation. */
	public static TestContent bounds(int left, int top, int right, int bottom) {
		return new TestContent().i(left).i(top).i(right).i(bottom).b(0);
	}

	/** A group's part after the node (AnimatedBounds, GroupNode): the bounds, the children. */
	public static TestContent group(int left, int top, int right, int bottom, TestContent... children) {
		return bounds(left, top, right, bottom).s(children.length).add(children);
	}

	/** A map file's RopeWorld part: gravity 0,200, sleeping allowed, 1/30 s a step, 10 and 8 iterations, 1 pixel a unit. */
	public static TestContent ropeWorld() {
		return new TestContent().f(0).f(200).bool(true).f(1 / 30f).s(10).s(8).f(1);
	}

	/** A map node (MapLevelData, 28) over 800x480 that loads map<level number 0>.map (Game.create, loadMap). */
	public static TestContent mapNode() {
		// Unlike nodeBase, this starts with its type byte. s(0) is the level number whose value
		// names the file: with number 0 at 0 it is map0.map, as in serve's "/map0.map".
		return new TestContent().b(28).add(nodeBase("world", 0, 0, null, null), bounds(0, 0, 800, 480)).str("map").s(0)
				.bool(false).bool(false);
	}

	/** A form layer (CountedEntity) at 0,0 over 800x480 holding scene nodes (each its type byte and fields). */
	public static TestContent layer(String label, TestContent... children) {
		// A layer has no type byte of its own; its children each start with theirs.
		return nodeBase(label, 0, 0, null, null).add(group(0, 0, 800, 480, children));
	}

	/** A form (Form.readFrom): label, flags 0, fill colour, the layers, the script (an ActorDef or null). */
	public static TestContent form(String label, int color, TestContent script, TestContent... layers) {
		TestContent form = new TestContent().str(label).i(0).i(color).s(layers.length).add(layers);
		form.bool(script != null);
		if (script != null) {
			form.add(script);
		}
		return form;
	}

	/** The forms of world.bin (FormManager.readFrom): the count, the forms, the start form's index. */
	public static TestContent forms(int start, TestContent... forms) {
		return new TestContent().s(forms.length).add(forms).s(start);
	}

	/**
	 * Hands forms to the program as a fresh start does (its FormManager is static and keeps the forms of earlier
	 * tests): the form list is emptied, then FormManager reads them and enters the start form.
	 */
	public static void loadForms(TestContent forms) {
		FormManager manager = FormManager.getInstance();
		// The static FormManager still holds the forms of earlier tests, so it is emptied first;
		// next and previous are cleared so neither refers to one of those forms.
		manager.items.removeAllElements();
		manager.index2.clear();
		manager.nextForm = null;
		manager.previousForm = null;
		manager.loadSafely(forms.reader());
	}

	/**
	 * Runs actions once as a level's scripts run them: the start form "script" has a handler that, while level
	 * flag 0 is set (the level needs one), clears it and runs them; frames are drawn until it has.
	 */
	public static void runOnce(GameRenderer renderer, TestContent... actions) {
		// The first step clears flag 0, so the handler runs the actions once even if more frames
		// are drawn before the loop checks.
		TestContent[] handler = new TestContent[actions.length + 1];
		handler[0] = setFlag(0, false);
		System.arraycopy(actions, 0, handler, 1, actions.length);
		loadForms(forms(0, form("script", 0xFF000000, actor("script", null, null, handlerIf(0, -1, 0, list(handler))))));
		LevelData level = LevelData.getInstance();
		// Set after loadForms. The level needs at least one flag, as startWithLevel gives, or this
		// index fails.
		level.boolValues[0] = true;
		// 100 frames at most, so a script that never runs does not hang the test; the loop does
		// not report which way it ended.
		for (int frames = 0; level.boolValues[0] && frames < 100; frames++) {
			renderer.onDrawFrame(null);
		}
	}

	/**
	 * Starts the game (GameLauncher, until its loop runs) and hands it a level (LevelData.getInstance()) of that
	 * many numbers, one flag (runOnce's) and the labels.
	 */
	public static GameRenderer startWithLevel(int numbers, String... labels) {
		GameRenderer renderer = project.zjsc3d.GameLauncher.start();
		project.zjsc3d.GameLauncher.untilRunning(renderer);
		Level db = new Level();
		db.numbers = new float[numbers];
		db.flags = new boolean[1];
		db.labels = labels;
		db.load();
		return renderer;
	}

	static final java.util.Map<String, byte[]> served = new java.util.HashMap<String, byte[]>();

	/**
	 * Serves a file (e.g. "/map0.map") as the program's resource (RecordStore.openResource, which WidthData.loadBytes
	 * reads: maps, pack/pack.bin, images) ahead of the APK's assets, which hold none of a test's; unserve() ends it.
	 */
	public static void serve(String name, TestContent file) {
		serve(name, file.bytes());
	}

	static void serve(String name, byte[] file) {
		served.put(name, file);
		// Each call replaces the store, but the map is static, so files served earlier stay served
		// until unserve. Other ids go through super to the APK's assets.
		RecordStore.instance = new AndroidRecordStore(cn.zenvivik.GameAppBase.instance) {
			@Override
			public java.io.InputStream openStream(String id) {
				byte[] bytes = served.get(id);
				return bytes != null ? new java.io.ByteArrayInputStream(bytes) : super.openStream(id);
			}
		};
	}

	public static void unserve() {
		served.clear();
		RecordStore.instance = null;
	}

	/**
	 * A level as LevelData.load reads it (db.bin). Fields left as they are write empty sections; the
	 * TestContent[] sections hold each entry's own bytes.
	 */
	public static class Level {
		public float[] numbers = new float[0];
		public boolean[] flags = new boolean[0];
		/** int and boolean variable tables (their fill values: intFill, boolFill). */
		public int[][] intTables = new int[0][];
		public boolean[][] boolTables = new boolean[0][];
		public int[] intFill = new int[0];
		public boolean[] boolFill = new boolean[0];
		public int timers;
		public int objects;
		public String[] images = {}, labels = {}, animations = {}, fonts = {}, sounds = {};
		/** TileMap.load: tileset names, tile size, map size, layers (see tileMap). */
		public TestContent[] tileMaps = {};
		public String[] textKeys = {}, pageKeys = {};
		/** Shared ActorDefs (LevelData.extraActions). */
		public TestContent[] actors = {};
		public TestContent[] triggers = {}, skeletons = {};
		/** Release scripts (LevelData.runScript): (command, argument) pairs. */
		public short[][] scripts = {};
		/** Short tables: timerVars, counterVars, flagVars; stringVars as (x, y) pairs. */
		public short[][] timerTables = {}, counterTables = {}, pointTables = {}, flagTables = {};
		/** Node tables (tableVars): each a list of scene nodes with their type byte. */
		public TestContent[][] nodeTables = {};
		/** ParameterBlock.readArgs each. */
		public TestContent[] sprites = {};
		/** Fixture lists (LevelData.actionLists, ObjectState.readFrom each): an ImageObject's body takes list imageId. */
		public TestContent[][] actionLists = {};
		/** GameConfig.load's bytes, or null. */
		public TestContent gameConfig;
		public TestContent[] shapes = {};
		/** The rest: ObjectTypeRegistry.readEntries (a short count, then its entries). */
		public TestContent registry = new TestContent().s(0);

		public static TestContent tileMap(String[] tilesets, int tileWidth, int tileHeight, byte[][][] layers) {
			TestContent map = new TestContent().strs(tilesets).s(tileWidth).s(tileHeight);
			// Map width is a row's length and height the row count, both from the first layer.
			// E.g. layers [2][3][5]: width 5, height 3, 2 layers. No layers, or an empty first
			// layer, throws.
			map.s(layers[0][0].length).s(layers[0].length).i(layers.length);
			for (byte[][] layer : layers) {
				map.i(layer.length);
				for (byte[] row : layer) {
					map.i(row.length).out.writeRawBytesChecked(row);
				}
			}
			return map;
		}

		public byte[] bytes() {
			TestContent db = new TestContent().i(numbers.length);
			for (float number : numbers) {
				db.f(number);
			}
			db.i(flags.length);
			for (boolean flag : flags) {
				db.bool(flag);
			}
			db.i(intTables.length);
			for (int[] table : intTables) {
				db.i(table.length);
				for (int value : table) {
					db.i(value);
				}
			}
			db.i(boolTables.length);
			for (boolean[] table : boolTables) {
				db.i(table.length);
				for (boolean value : table) {
					db.bool(value);
				}
			}
			db.i(intFill.length);
			for (int value : intFill) {
				db.i(value);
			}
			db.i(boolFill.length);
			for (boolean value : boolFill) {
				db.bool(value);
			}
			db.i(timers).s(objects).strs(images).strs(labels).strs(animations).strs(fonts).strs(sounds);
			db.s(tileMaps.length).add(tileMaps).strs(textKeys).strs(pageKeys);
			db.s(actors.length).add(actors).i(triggers.length).add(triggers).i(skeletons.length).add(skeletons);
			db.i(scripts.length);
			for (short[] script : scripts) {
				db.i(script.length);
				for (short value : script) {
					db.s(value);
				}
			}
			shortTables(db, timerTables, 1);
			shortTables(db, counterTables, 1);
			shortTables(db, pointTables, 2);
			shortTables(db, flagTables, 1);
			db.i(nodeTables.length);
			for (TestContent[] table : nodeTables) {
				db.i(table.length).add(table);
			}
			db.s(sprites.length).add(sprites);
			db.s(0).s(actionLists.length); // sprite grids, action lists
			for (TestContent[] list : actionLists) {
				db.s(list.length).add(list);
			}
			db.s(0).s(0); // action grids, effects
			db.bool(gameConfig != null);
			if (gameConfig != null) {
				db.add(gameConfig);
			}
			return db.s(shapes.length).add(shapes).add(registry).bytes();
		}

		/** Hands the level to the program as Config.step does with db.bin (on a level with no shared actors yet). */
		public LevelData load() {
			LevelData level = LevelData.getInstance();
			// The singleton keeps the shared actors of an earlier load; they are dropped so load
			// starts as on a fresh level.
			level.extraActions.removeAllElements();
			level.load(new DataReader(bytes()));
			return level;
		}

		private static void shortTables(TestContent db, short[][] tables, int perEntry) {
			db.i(tables.length);
			for (short[] table : tables) {
				// The count is of entries, not shorts: a point table of 6 shorts is 3 (x, y)
				// pairs, so its length must be even.
				db.i(table.length / perEntry);
				for (short value : table) {
					db.s(value);
				}
			}
		}
	}
}
