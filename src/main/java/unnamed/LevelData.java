/*
 * Holds one level's data, read in a fixed section order by load, and serves images, animations,
 * fonts, audio, text meshes and tile maps from it, most of them loaded on first use. Level
 * variables live in a float array, a boolean array and ChunkArrays whose chunks get default fill
 * values from the header. writeState and readState persist them, and loadRecords restores selected
 * values from three older records. Images and animations carry age counters: the getters reset
 * them, incrementTimers raises them and releaseStale frees entries that have not been used
 * recently.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class LevelData {
	/**
	 * Created on the first getInstance call; triggerEvent reads flagVars through it rather than
	 * through this.
	 */
	private static LevelData instance;

	public static LevelData getInstance() {
		if (instance == null) {
			instance = new LevelData();
		}
		return instance;
	}

	public ChunkArray boolVars;
	public ChunkArray timerVars;
	public ChunkArray counterVars;
	public ChunkArray stringVars;
	public ChunkArray flagVars;
	public ChunkArray tableVars;
	public SpriteEntry2[] packImages;
	public String[] imageNames;
	public String[] animNames;
	public String[] soundNames;
	public String[] textKeys;
	public String[] pageKeys;
	private Material[] images;
	/**
	 * Age of each image: takeImage sets it to 0, incrementTimers adds one and releaseStale uses it
	 * to pick images to release.
	 */
	private short[] imageRefs;
	private ActorData[] animations;
	/**
	 * Same age scheme for animations, reset by getAnimation.
	 */
	private short[] animRefs;
	private float[] floatValues;
	private long[] timers;
	private int timerCount;
	public ParameterBlock[] sprites;
	public ParameterBlock[][] spriteGrids;
	public Vector[] actionLists;
	public Vector[][] actionGrids;
	public Vector[] extraLists;
	public String[] labels;
	/**
	 * Slots 0 to 2 hold the built-in fonts from fontOf; the font for soundNames[i] sits at index i
	 * + 3.
	 */
	public FontRenderer[] sounds;
	public String[] resourcePaths;
	/**
	 * Null until getSound or getMusic loads the path at the same index of resourcePaths.
	 */
	public Tickable[] resources;
	public Mesh[] textObjects;
	public short[][] scripts;
	public PolylineNode[] effects;
	public Timeline[] shapes;
	public ShakingSprite[] triggers;
	public MultiPartNode[] joints;
	public boolean[] boolValues;
	public boolean[] boolInit;
	public int[] intValues;
	public SceneNode2[] objects;
	public ChunkArray intVars;

	public int currentLevel = -1;
	public long startTime = 0;
	public int frameCount = 0;

	/**
	 * Per-level cache keyed by the full path; releaseMap releases its materials but leaves the
	 * entries in place.
	 */
	public Hashtable imageMap = new Hashtable();

	public Vector extraActions = new Vector();

	public TileMap[] paths = new TileMap[0];
	/**
	 * Keyed by "/" + frame name + ".png", so the frame "coin" is found under "/coin.png".
	 */
	public Hashtable frameMap = new Hashtable();
	private static Hashtable tableCache = new Hashtable();
	/**
	 * Static, so it outlives a level; it is keyed by the bare name without extension.
	 */
	private static Hashtable imageCache = new Hashtable();

	/**
	 * Appends ".png", forces the load once and returns the same material for every later call with
	 * that name.
	 */
	public static Material getCachedImage(String name) {
		Material texture = (Material) imageCache.get(name);
		if (texture == null) {
			texture = Material.load(name + ".png");
			texture.ensureLoaded();
			imageCache.put(name, texture);
		}
		return texture;
	}

	public Timeline getShape(short refIndex) {
		return shapes[refIndex];
	}

	/**
	 * Built on first use: textKeys[index] names the model and pageKeys[index] its cached
	 * texture.
	 */
	public Mesh getText(int index) {
		if (textObjects[index] == null) {
			Mesh text = new Mesh((byte) 1);
			text.setName(textKeys[index]);
			text.setMaterial(getCachedImage(pageKeys[index]));
			textObjects[index] = text;
		}
		return textObjects[index];
	}

	/**
	 * Unlike getCachedImage, the path is used as given and the material is not forced to load.
	 */
	public Material getImage(String path) {
		Material texture = (Material) imageMap.get(path);
		if (texture == null) {
			texture = Material.load(path);
			imageMap.put(path, texture);
		}
		return texture;
	}

	/**
	 * Stored times 800 and read back by getScale times 0.00125 (1/800): setScale(id, 2.5f) stores
	 * 2000 and getScale returns 2.5.
	 */
	public void setScale(int id, float scale) {
		floatValues[id] = scale * 800;
	}

	/**
	 * Kept offset by 3; getTimer subtracts it, so setTimer(id, 100) stores 103 and getTimer
	 * returns 100.
	 */
	public void setTimer(int id, long ms) {
		timers[id] = (3 + ms);
	}

	/**
	 * Calls loadContent on each child in index order; an empty group does nothing.
	 */
	public void runAll(GroupNode group) {
		int len = group.children.length;
		for (int i = 0; i < len; i++) {
			group.getChild(i).loadContent();
		}
	}

	public void readSprites(DataReader reader) {
		sprites = new ParameterBlock[reader.readShort()];
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = new ParameterBlock();
			sprites[i].readArgs(reader);
		}
	}

	/**
	 * The order must match readState: float array, boolean array, int-list variables, then
	 * bool-list variables.
	 */
	public void writeState(ByteWriter s) {

		s.writeFloats(floatValues);
		s.writeBooleans(boolValues);
		s.writeObjectList(intVars);
		s.writeObjectListVar(boolVars);
	}

	/**
	 * A Short stored at that slot names the trigger to run; a missing chunk or an empty slot does
	 * nothing.
	 */
	public void triggerEvent(short flagId, short slot) {
		ObjectArray m = getInstance().flagVars
				.getChunk(flagId);
		if (m != null) {
			Object v = m.get(slot);
			if (v != null) {
				runTrigger(((Short) v).shortValue());
			}
		}
	}

	/**
	 * A short count is followed by that many shape definitions, read in stream order.
	 */
	public Vector readActions(DataReader reader) {
		short len = reader.readShort();
		Vector actions = new Vector();
		for (int i = 0; i < len; i++) {
			ObjectState action = new ObjectState();
			action.readFrom(reader);
			actions.addElement(action);
		}
		return actions;
	}

	/**
	 * Loads on first use and caches the result in resources[i]. The slot must hold a Parameters
	 * track, or the cast fails.
	 */
	public Parameters getSound(int i) {
		if (resources[i] == null) {
			resources[i] = AudioManager2.loadSound(resourcePaths[i]);
		}
		return (Parameters) resources[i];
	}

	/**
	 * Each call ages every image and animation counter by one.
	 */
	public void incrementTimers() {
		for (int i = 0; i < imageRefs.length; i++) {
			imageRefs[i]++;
		}
		for (int i = 0; i < animRefs.length; i++) {
			animRefs[i]++;
		}
	}

	public void loadLevel(String levelIndex) {
		DataReader reader = new DataReader(WidthData
				.loadBytes(levelIndex));
		load(reader);
	}

	/**
	 * Releases each entry whose age is greater than keepRef: with keepRef 2, an image aged 3 is
	 * released and one aged 2 stays. The counters are not reset here.
	 */
	public void releaseStale(short keepRef) {
		for (int i = 0; i < imageRefs.length; i++) {
			if (imageRefs[i] > keepRef) {
				releaseImage(i);
			}
		}
		for (int i = 0; i < animRefs.length; i++) {
			if (animRefs[i] > keepRef) {
				releaseAnimation(i);
			}
		}
	}

	/**
	 * Shares the resources cache with getSound but loads through loadTexture and casts to
	 * TickableBase; load calls it early for .wav paths.
	 */
	public TickableBase getMusic(int i) {
		if (resources[i] == null) {
			resources[i] = AudioManager2.loadTexture(resourcePaths[i]);
		}
		return (TickableBase) resources[i];
	}

	/**
	 * The tile map is shared; its tilesets are loaded on every request.
	 */
	public TileMap getPath(int i) {
		TileMap wp = paths[i];
		wp.loadTilesets();
		return wp;
	}

	/**
	 * Needs load to have run, because it walks the images, sounds and animations arrays; the
	 * arrays and caches keep their entries.
	 */
	public void reset() {
		releaseImages();
		updateSounds();
		updateAnimations();
		releaseMap();
	}

	public void releaseImages() {
		for (int i = 0; i < images.length; i++) {
			images[i].release();
		}
	}

	/**
	 * Reads three save records in turn. Each present record overwrites the same float indices and
	 * restores chunk 2 of intVars and chunk 4 of boolVars, so a later record wins. A record
	 * without a default slot, or with no data, is skipped.
	 */
	public void loadRecords() {
		DataReader reader = null;
		RecordStore record = RecordStore.openNamed("fRecord1New");
		System.out.println("++++++:read3:" + record.hasDefaultSlot());
		if (record.hasDefaultSlot()) {
			byte[] data = record.readBytes(0);
			if (data != null) {
				reader = new DataReader(data);
				float[] floatValues2 = reader.readFloatArray();

				// Converted with (v - 3) * 800: a stored 5 becomes 1600, which getScale reads back
				// as 2.
				floatValues[1] = (floatValues2[1] - 3) * 800;
				floatValues[192] = (floatValues2[192] - 3) * 800;

				floatValues[76] = (floatValues2[76] - 3) * 800;
				floatValues[77] = (floatValues2[77] - 3) * 800;
				floatValues[79] = (floatValues2[79] - 3) * 800;

				floatValues[121] = (floatValues2[121] - 3) * 800;
				floatValues[122] = (floatValues2[122] - 3) * 800;
				floatValues[124] = (floatValues2[124] - 3) * 800;

				// The boolean array is read only to move the stream on to the list data.
				reader.readBooleanArray();

				ChunkArray temp1 = reader.readIntListArray();
				// Copies only as many entries as the stored chunk holds; later entries of the live
				// chunk keep their values.
				for (int i = 0; i < temp1.getChunk(2).size; i++) {
					intVars
							.getChunk(2).set(
									i,
									Integer.valueOf(((Integer) temp1.getChunk(2)
											.get(i)).intValue()));
				}
				ChunkArray temp2 = reader.readBooleanListArray();

				for (int i = 0; i < temp2.getChunk(4).size; i++) {
					boolVars
							.getChunk(4)
							.set(
									i,
									Boolean.valueOf(((Boolean) temp2.getChunk(4)
											.get(i)).booleanValue()));
				}

			}
		}
		record = RecordStore.openNamed("fRecord2New");
		System.out.println("++++++:read4:" + record.hasDefaultSlot());
		if (record.hasDefaultSlot()) {
			byte[] data = record.readBytes(0);
			if (data != null) {
				reader = new DataReader(data);
				float[] floatValues2 = reader.readFloatArray();

				floatValues[1] = (floatValues2[1] - 3) * 800;
				floatValues[192] = (floatValues2[192] - 3) * 800;

				floatValues[76] = (floatValues2[76] - 3) * 800;
				floatValues[77] = (floatValues2[77] - 3) * 800;
				floatValues[79] = (floatValues2[79] - 3) * 800;

				floatValues[121] = (floatValues2[121] - 3) * 800;
				floatValues[122] = (floatValues2[122] - 3) * 800;
				floatValues[124] = (floatValues2[124] - 3) * 800;

				reader.readBooleanArray();

				ChunkArray temp1 = reader.readIntListArray();
				for (int i = 0; i < temp1.getChunk(2).size; i++) {
					intVars
							.getChunk(2).set(
									i,
									Integer.valueOf(((Integer) temp1.getChunk(2)
											.get(i)).intValue()));
				}
				ChunkArray temp2 = reader.readBooleanListArray();

				for (int i = 0; i < temp2.getChunk(4).size; i++) {
					boolVars
							.getChunk(4)
							.set(
									i,
									Boolean.valueOf(((Boolean) temp2.getChunk(4)
											.get(i)).booleanValue()));
				}

			}
		}
		record = RecordStore.openNamed("fRecord3New");
		System.out.println("++++++:read5:" + record.hasDefaultSlot());
		if (record.hasDefaultSlot()) {
			byte[] data = record.readBytes(0);
			if (data != null) {
				reader = new DataReader(data);
				float[] floatValues2 = reader.readFloatArray();

				floatValues[304] = floatValues2[304];
				System.out.println("+++++:" + floatValues[304]);

				// When the stored value at index 304 is 4800, the values are copied unchanged; any
				// other value uses the (v - 3) * 800 conversion.
				if (floatValues[304] == 4800) {
					floatValues[1] = floatValues2[1];
					floatValues[192] = floatValues2[192];

					floatValues[76] = floatValues2[76];
					floatValues[77] = floatValues2[77];
					floatValues[79] = floatValues2[79];

					floatValues[121] = floatValues2[121];
					floatValues[122] = floatValues2[122];
					floatValues[124] = floatValues2[124];
				} else {
					floatValues[1] = (floatValues2[1] - 3) * 800;
					floatValues[192] = (floatValues2[192] - 3) * 800;

					floatValues[76] = (floatValues2[76] - 3) * 800;
					floatValues[77] = (floatValues2[77] - 3) * 800;
					floatValues[79] = (floatValues2[79] - 3) * 800;

					floatValues[121] = (floatValues2[121] - 3) * 800;
					floatValues[122] = (floatValues2[122] - 3) * 800;
					floatValues[124] = (floatValues2[124] - 3) * 800;
				}

				reader.readBooleanArray();

				ChunkArray temp1 = reader.readIntListArray();
				for (int i = 0; i < temp1.getChunk(2).size; i++) {
					intVars
							.getChunk(2).set(
									i,
									Integer.valueOf(((Integer) temp1.getChunk(2)
											.get(i)).intValue()));
				}
				ChunkArray temp2 = reader.readBooleanListArray();

				for (int i = 0; i < temp2.getChunk(4).size; i++) {
					boolVars
							.getChunk(4)
							.set(
									i,
									Boolean.valueOf(((Boolean) temp2.getChunk(4)
											.get(i)).booleanValue()));
				}

			}
		}

	}

	/**
	 * Writes the bytes from writeState to slot 0 of a fourth record, which loadRecord reads back
	 * and deleteRecord clears.
	 */
	public void saveRecord() {
		RecordStore record = RecordStore.openNamed("fRecord4New");
		ByteWriter writer = new ByteWriter();
		writeState(writer);
		record.writeData(0, writer.toByteArray());
	}

	public void loadRecord() {
		byte[] data = RecordStore.openNamed("fRecord4New").readBytes(0);
		// With no saved data, the live state is left as it is.
		if (data != null) {
			readState(new DataReader(data));
		}
	}

	public void deleteRecord() {
		RecordStore.openNamed("fRecord4New").clear();
	}

	/**
	 * Copies saved values over the live arrays index by index, so the saved arrays must not be
	 * longer than the ones read from the level header.
	 */
	public void readState(DataReader reader) {
		float[] floatValues2 = reader.readFloatArray();
		for (int i = 0; i < floatValues2.length; i++) {
			floatValues[i] = floatValues2[i];
		}
		boolean[] booleanValues = reader.readBooleanArray();
		for (int i = 0; i < booleanValues.length; i++) {
			boolValues[i] = booleanValues[i];
		}
		ChunkArray temp1 = reader.readIntListArray();
		for (int i = 0; i < temp1.size(); i++) {
			// Saved chunks replace the live chunk objects outright instead of being merged into
			// them.
			intVars.chunks[i] = temp1.chunks[i];
		}
		ChunkArray temp2 = reader.readBooleanListArray();
		for (int i = 0; i < temp2.size(); i++) {
			boolVars.chunks[i] = temp2.chunks[i];
		}

		// Puts the header's default fill values back on the replacement chunks, so the defaults
		// come from the level and not from the save.
		for (int i = 0; i < intValues.length; i++) {
			intVars.chunks[i].fillValue = new Integer(intValues[i]);
		}
		for (int i = 0; i < boolInit.length; i++) {
			boolVars.chunks[i].fillValue = new Boolean(boolInit[i]);
		}
	}

	/**
	 * Loads the content of every child of each layer of the form at that index.
	 */
	public void playEffect(short index) {
		KeyedList sis = ((KeyedList) FormManager.getInstance()
				.get(index));
		for (int i = 0; i < sis.size(); i++) {
			runAll((CountedEntity) sis.get(i));
		}
	}

	/**
	 * Makes sure the material is loaded and resets its age so releaseStale keeps it.
	 */
	public Material takeImage(int index) {
		Material image = images[index];
		image.ensureLoaded();
		imageRefs[index] = 0;
		return image;
	}

	public void updateSounds() {
		for (int i = 0; i < sounds.length; i++) {
			sounds[i].finish();
		}
	}

	/**
	 * Reads the variable section that starts each level: floats, booleans, list variables, their
	 * defaults and a timer count.
	 */
	public void readHeader(DataReader reader) {
		// read number values
		floatValues = reader.readFloatArray();

		boolValues = reader.readBooleanArray();

		intVars = reader.readIntListArray();
		boolVars = reader.readBooleanListArray();

		intValues = reader.readIntArray();
		for (int i = 0; i < intValues.length; i++) {
			// A default whose chunk is absent creates that chunk, so every index covered by the
			// defaults ends up with a chunk and a fill value.
			if (intVars.chunks[i] == null) {
				intVars.chunks[i] = new ObjectArray();
			}
			intVars.chunks[i].fillValue = new Integer(intValues[i]);
		}

		boolInit = reader.readBooleanArray();
		for (int i = 0; i < boolInit.length; i++) {
			if (boolVars.chunks[i] == null) {
				boolVars.chunks[i] = new ObjectArray();
			}
			boolVars.chunks[i].fillValue = new Boolean(boolInit[i]);
		}

		timerCount = reader.readInt();
		// Timers start at 0, which getTimer reports as -3 until setTimer is called.
		timers = new long[timerCount];
	}

	/**
	 * Commands are (opcode, argument) pairs, so the array must have an even length. Opcode 0
	 * releases an image, 1 finishes a font slot, 2 unloads an animation, 3 resets a resource, and
	 * any other opcode is skipped. For example, {0, 4, 3, 1} releases image 4 and then resets
	 * resource 1.
	 */
	public void runScript(short scriptIndex) {
		short[] commands = scripts[scriptIndex];
		for (int i = 0; i < commands.length; i += 2) {
			short command = commands[i];
			short argument = commands[i + 1];

			switch (command) {
			case 0:
				releaseImage(argument);
				break;
			case 2:
				releaseAnimation(argument);
				break;
			case 1:
				updateSound(argument);
				break;
			case 3:
				updateResource(argument);
			}
		}
	}

	public String getLabel(int id) {
		return labels[id];
	}

	public void updateAnimations() {
		for (int i = 0; i < animations.length; i++) {
			animations[i].unload();
		}
	}

	public void updateResources() {
		for (int i = 0; i < resources.length; i++) {
			updateResource(i);
		}
	}

	public void releaseImage(int index) {
		Logger2.log("release Image:" + imageNames[index]);
		images[index].release();
	}

	/**
	 * Calls isReady on the animation and resets its age before returning it.
	 */
	public ActorData getAnimation(int index) {
		ActorData ani = animations[index];
		ani.isReady();
		animRefs[index] = 0;
		return ani;
	}

	public void releaseMap() {
		Enumeration ths = imageMap.elements();
		while (ths.hasMoreElements()) {
			((Material) ths.nextElement()).release();
		}
	}

	public void releaseObjects() {
		Game game = Game.instance;
		if (game != null) {
			SceneNode2[] objs = game.objects;
			for (int i = 0; i < objs.length; i++) {
				objs[i].loadContent();
			}
		}
	}

	public void releaseAnimation(int index) {
		Logger2.log("release ani:" + animNames[index]);
		animations[index].unload();
	}

	/**
	 * A resource that has not been loaded yet (null) is skipped.
	 */
	public void updateResource(int index) {
		if (resources[index] != null) {
			resources[index].reset();
		}
	}

	public FontRenderer getFont(int index) {
		FontRenderer font = sounds[index];
		// initialize is called on every request, not only the first.
		font.initialize();
		return font;
	}

	public void updateSound(int index) {
		sounds[index].finish();
	}

	public long getTimer(int id) {
		return timers[id] - 3;
	}

	public float getScale(int id) {
		return floatValues[id] * 0.00125f;
	}

	/**
	 * Loads content for every child of the trigger container at triggerIndex.
	 */
	public void runTrigger(short triggerIndex) {
		runAll(triggers[triggerIndex]);
	}

	/**
	 * Reads a whole level. Each section follows the previous one in a fixed order, so any change
	 * here must match the data files. readHeader comes first.
	 */
	public void load(DataReader reader) {

		readHeader(reader);

		// Only the count is read here; the slots stay null.
		objects = new SceneNode2[reader.readShort()];

		// read resource names
		imageNames = reader.readStringArray();
		labels = reader.readStringArray();
		animNames = reader.readStringArray();
		soundNames = reader.readStringArray();
		resourcePaths = reader.readStringArray();

		// read tile maps
		short validCount = reader.readShort();
		paths = new TileMap[validCount];
		for (int t2inex = 0; t2inex < paths.length; t2inex++) {
			paths[t2inex] = new TileMap();
			paths[t2inex].load(reader);
		}
		resources = new Tickable[resourcePaths.length];
		// .wav resources are loaded up front
		for (int i = 0; i < resourcePaths.length; i++) {
			// toLowerCase makes the match case-insensitive, so "A.WAV" also counts.
			if (resourcePaths[i].toLowerCase().endsWith(".wav")) {
				getMusic(i);
			}
		}

		textKeys = reader.readStringArray();
		pageKeys = reader.readStringArray();
		textObjects = new Mesh[textKeys.length];

		if (imageNames != null && imageNames.length > 0) {
			images = new Material[imageNames.length];
			imageRefs = new short[images.length];
			for (int i = 0; i < images.length; i++) {
				// "bg" loads "/bg.png"; forcing the load is left to takeImage.
				images[i] = Material.load("/" + imageNames[i] + ".png");
			}
		} else {
			// When there are no images, images and imageRefs are both empty, so the release and
			// age loops still run.
			images = new Material[0];
			imageRefs = new short[0];
		}
		if (animNames != null && animNames.length > 0) {
			animations = new ActorData[animNames.length];
			animRefs = new short[animations.length];
			for (int i = 0; i < animations.length; i++) {
				animations[i] = ActorData.load(animNames[i]);
			}
		} else {
			animations = new ActorData[0];
			animRefs = new short[0];
		}
		if (soundNames != null && soundNames.length > 0) {
			// With 2 names the array has 5 slots: the built-in fonts at 0 to 2 and the named fonts
			// at 3 and 4.
			sounds = new FontRenderer[soundNames.length + 3];
			for (int i = 3; i < sounds.length; i++) {
				sounds[i] = FontRenderer.loadFont(soundNames[i - 3]);
			}
		} else {
			sounds = new FontRenderer[3];
		}
		sounds[0] = FontRenderer.fontOf(0);
		sounds[1] = FontRenderer.fontOf(1);
		sounds[2] = FontRenderer.fontOf(2);
		short listen = reader.readShort();
		// Cleared first, so reloading a level replaces the list instead of appending to it.
		extraActions.removeAllElements();
		for (int i = 0; i < listen; i++) {
			ActorDef action = new ActorDef();
			action.read(reader);
			extraActions.addElement(action);
		}

		// read trigger containers
		int triggerCount = reader.readInt();
		triggers = new ShakingSprite[triggerCount];
		for (int i = 0; i < triggerCount; i++) {
			triggers[i] = new ShakingSprite();
			triggers[i].readFrom(reader);
		}

		int skeletonCount = reader.readInt();
		joints = new MultiPartNode[skeletonCount];
		for (int j = 0; j < skeletonCount; j++) {
			joints[j] = new MultiPartNode();
			joints[j].readFrom(reader);
		}

		scripts = reader.readShortArray2D();
		timerVars = reader.readShortListArray();
		counterVars = reader.readShortListArray();
		stringVars = reader.readPairListArray();
		flagVars = reader.readShortListArray();
		tableVars = reader.readListArray();
		readSprites(reader);

		spriteGrids = new ParameterBlock[reader.readShort()][];
		for (int i = 0; i < spriteGrids.length; i++) {
			spriteGrids[i] = new ParameterBlock[reader.readShort()];
			for (int j = 0; j < spriteGrids[i].length; j++) {
				spriteGrids[i][j] = new ParameterBlock();
				spriteGrids[i][j].readArgs(reader);
			}
		}

		short len = reader.readShort();
		actionLists = new Vector[len];
		for (int i = 0; i < actionLists.length; i++) {
			actionLists[i] = readActions(reader);
		}

		short grd = reader.readShort();
		actionGrids = new Vector[grd][];
		for (int i = 0; i < actionGrids.length; i++) {
			actionGrids[i] = new Vector[reader.readShort()];
			Logger2.log("-------------aniPhys:" + i);
			for (int j = 0; j < actionGrids[i].length; j++) {
				actionGrids[i][j] = readActions(reader);
			}
		}

		effects = new PolylineNode[reader.readShort()];
		for (int i = 0; i < effects.length; i++) {
			// One byte comes before each effect and is read without being kept.
			reader.readNextByte();
			effects[i] = new PolylineNode();
			effects[i].readFrom(reader);
		}
		// Config data is present only when this flag is set.
		if (reader.readBoolean()) {
			GameConfig.load(reader);
		}
		// The sprite pack is a separate file; when it is absent, packImages is empty and frameMap
		// gets no entries.
		byte[] zData = WidthData.loadBytes("/pack/pack.bin");
		if (zData == null) {
			packImages = new SpriteEntry2[0];
		} else {
			DataReader packReader = new DataReader(zData);

			len = packReader.readShort();
			packImages = new SpriteEntry2[len];
			for (int j = 0; j < len; j++) {
				String imgName = packReader.readString();
				SpriteEntry2 srcImage = new SpriteEntry2(
						"/pack/" + imgName + ".png");
				srcImage.width = packReader.readShort();
				srcImage.height = packReader.readShort();
				// Reciprocals of the pixel size are stored, so a width of 256 gives 0.00390625.
				srcImage.invWidth = 1.0f / srcImage.width;
				srcImage.invHeight = 1.0f / srcImage.height;
				int numFrames = packReader.readInt();
				srcImage.frames = new SpriteCell[numFrames];
				packImages[j] = srcImage;
				for (int k = 0; k < numFrames; k++) {
					String frameName = packReader.readString();
					short left = packReader.readShort();
					short top = packReader.readShort();
					short right = packReader.readShort();
					short bottom = packReader.readShort();
					boolean rotated = packReader.readBoolean();
					float ox = packReader.readFloat();

					SpriteCell frame = new SpriteCell(srcImage, left, top,
							right, bottom, rotated, ox);
					frameMap.put("/" + frameName + ".png", frame);
					srcImage.frames[k] = frame;
				}
			}
		}
		shapes = new Timeline[reader.readShort()];
		for (int i = 0; i < shapes.length; i++) {
			shapes[i] = new Timeline();
			shapes[i].readFrom(reader);
		}

		// The object type registry reads the final section.
		ObjectTypeRegistry.getInstance().readEntries(reader);
	}
}
