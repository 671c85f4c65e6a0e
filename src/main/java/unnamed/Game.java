/*
 * Loads a map made of template objects and a tile grid that lists template indices per cell, then
 * keeps live nodes in 200 slots linked through next and prev: the used chain starts at head, the
 * free chain at tail. update spawns templates from the cells under the view, ages out and queues
 * distant nodes, removes them after its walk, and re-arms distant removed templates. renderObjects
 * sorts live nodes by depth, then by y, and draws them. loadMap must run first, because it reads
 * the map and resets the slot chains.
 */
package unnamed;

import java.io.IOException;

public class Game extends KeyedList {
	public ActorDef script;
	DataReader reader;
	private ParameterBlock scriptData;
	public int tileWidth;
	public int tileHeight;
	public short[][][] cells;
	public boolean autoSpawn;
	public short worldWidth;
	public short worldHeight;
	protected int maxObjects;
	public SceneNode2[] objects;
	public short head;
	public short tail;
	public int firstSorted;
	public int objectCount;
	public int viewRadius = 1600; // recycle/spawn radius
	public SceneNode2[] slots = new SceneNode2[200];
	public short[] next = new short[200];
	public short[] prev = new short[200];
	public short[] pendingRemovals = new short[200];
	public short pendingCount = 0;
	public short[] sortNext = new short[200];
	public short[] freeList = new short[200];
	public short[] states = new short[200];
	int counter = 0;
	public static Game instance;
	public int mapIndex = -1;
	Matrix collisions = new Matrix();
	boolean paused = false;
	public String name;
	public Viewport camera;

	protected Game(String name) {
		this.name = name;
		camera = new Viewport(this);
	}

	public static Game create(String name) {
		return new RopeWorld(name);
	}

	public Viewport getCamera() {
		return camera;
	}

	/** The map's behaviour index (mapIndex, read with the map), which SetVarCommand hands to a script variable. */
	public int getValue() {
		return mapIndex;
	}

	/**
	 * Callers must keep pendingCount under 200; update avoids queuing a node twice by checking and
	 * setting its selected flag.
	 */
	public void queueRemoval(int index) {
		pendingRemovals[pendingCount++] = (short) index;
	}

	/**
	 * Stream order: world size, template count and templates, tile size, the grid row by row,
	 * autoSpawn, viewRadius, an optional script, mapIndex, and optional script data; each optional
	 * part is present only when its leading byte is 1.
	 */
	public void read(DataReader reader) {
		worldWidth = reader.readShort();
		worldHeight = reader.readShort();
		short count = reader.readShort();
		maxObjects = count;
		objects = new SceneNode2[count];

		for (int i = 0; i < count; i++) {
			objects[i] = SceneNode2.createFromStream(reader);
			objects[i].templateIndex = (short) i;
		}

		tileWidth = reader.readShort();
		tileHeight = reader.readShort();
		// One extra column and row cover the partial tile at the edge: width 1000 with 256-pixel
		// tiles gives 1000/256 + 1 = 4 columns.
		int columns = worldWidth / tileWidth + 1;
		int rows = worldHeight / tileHeight + 1;
		cells = new short[rows][][];

		for (int j = 0; j < rows; j++) {
			cells[j] = new short[columns][];

			for (int k = 0; k < columns; k++) {
				cells[j][k] = reader.readShortArray();
			}
		}

		autoSpawn = reader.readBoolean();
		viewRadius = reader.readInt();

		if (reader.readNextByte() == 1) {
			script = new ActorDef(null);
			script.read(reader);
		}

		mapIndex = reader.readNextByte();

		if (reader.readNextByte() == 1) {
			scriptData = new ParameterBlock();
			scriptData.readArgs(reader);
		}
	}

	public void renderObjects(Renderer renderer) {
		camera.draw(renderer);
		renderer.loadTransform(collisions);
		short slot = head;
		short sortedHead = -1;

		while (slot >= 0) {
			float depth = slots[slot].getPositionZ();
			int zOrder = (int) slots[slot].getY();

			// Nodes with flag 4 are left out of the sorted chain and so are not drawn.
			if (!slots[slot].hasFlag(4)) {
				short prevSorted = -1;
				short insertAt = sortedHead;

				// Skips entries with smaller depth, or with equal depth and smaller y, giving
				// ascending order; a node that ties on both keys goes before the existing one.
				while (insertAt >= 0
						&& ((slots[insertAt].getPositionZ() < depth) || ((slots[insertAt].getPositionZ() == depth) && (slots[insertAt].getY() < zOrder)))) {
					short nextSorted = sortNext[insertAt];
					prevSorted = insertAt;
					insertAt = nextSorted;
				}

				if (prevSorted < 0) {
					sortedHead = slot;
				} else {
					sortNext[prevSorted] = slot;
				}

				sortNext[slot] = insertAt;
			}

			slot = next[slot];
		}

		firstSorted = sortedHead;

		while (firstSorted >= 0) {
			slots[firstSorted].drawNode(renderer);
			firstSorted = sortNext[firstSorted];
		}

	}

	public void add(SceneNode2 node) {
		if (node != null) {
			insert(node);
		}
	}

	public boolean isOutOfRange(float x, float y) {
		// Compares squared lengths: with radius 1600 the limit is 2,560,000, so an offset of
		// (1000, 1300), whose squared sum is 2,690,000, is out of range.
		return ((x * x) + (y * y)) > (viewRadius * viewRadius);
	}

	public SceneNode2 removeAt(int index) {
		if (index < 0) {
			return null;
		} else {
			short objectIndex = slots[index].templateIndex;
			Logger2.log("D:" + slots[index].getLabel());

			// Template slotIndex codes: with flag 64 it becomes -2, which acquire refuses and
			// update's free list never re-arms; otherwise it becomes -3 and waits in freeList
			// until update finds it far enough away to reset it to -1.
			if (objectIndex != -1) {
				if (objects[objectIndex].hasFlag(64)) {
					objects[objectIndex].slotIndex = -2;
				} else {
					objects[objectIndex].slotIndex = -3;
					freeList[objectCount++] = (short) objectIndex;
				}
			}

			// Unlinks the slot from the used chain and pushes it onto the front of the free chain;
			// slots[index] keeps the node until the slot is reused.
			if (prev[index] >= 0) {
				next[prev[index]] = next[index];
			} else {
				head = next[index];
			}

			if (next[index] >= 0) {
				prev[next[index]] = prev[index];
			}

			prev[index] = -1;
			next[index] = tail;

			if (tail >= 0) {
				prev[tail] = (short) index;
			}

			tail = (short) index;

			SceneNode2 sn = slots[index];
			sn.selected = false;

			ActorDef behavior = sn.getBehavior();

			// End actions run after unlinking: first the extra behaviour from LevelData's list,
			// given this node as owner and its flags, then the node's own behaviour.
			if (sn.behaviorIndex != -1) {
				ActorDef extra = (ActorDef) LevelData.getInstance().extraActions.elementAt(sn.behaviorIndex);

				if ((extra != null) && (extra.endNode != null)) {
					extra.owner = sn;
					extra.flags = sn.getFlags();
					extra.endNode.run(LevelData.getInstance(), extra);
				}
			}

			if ((behavior != null) && (behavior.endNode != null)) {
				behavior.endNode.run(LevelData.getInstance(), behavior);
			}

			return slots[index];
		}
	}

	public void initSlots() {
		// Chains every slot from 0 to 199 into the free list through next; head -1 marks an empty
		// used chain.
		for (int i = 0; i < 200; i++) {
			next[i] = (short) (i + 1);
			prev[i] = (short) (i - 1);
		}

		prev[0] = -1;
		next[199] = -1;
		head = -1;
		tail = 0;
		pendingCount = 0;
		objectCount = 0;
	}

	/**
	 * Takes the front free slot, puts it at the front of the used list and runs start actions.
	 * Returns false when the node already holds a slot or no slot is free.
	 */
	public boolean insert(SceneNode2 node) {
		boolean inserted = false;
		short slotIndex = node.slotIndex;
		short templateIndex = node.templateIndex;

		if (slotIndex >= 0) {
			return false;
		} else {
			short freeSlot = tail;

			if (freeSlot < 0) {
				Logger2.log("over flow");
			} else {
				node.applyAnimationState();
				slots[freeSlot] = node;
				node.slotIndex = freeSlot;
				// Keep-alive count: update subtracts one per call for template nodes, and acquire
				// sets it back to 3 while the node's cell is visible.
				states[freeSlot] = 3;
				Logger2.log("A:" + slots[freeSlot].getLabel());

				if (templateIndex >= 0) {
					objects[templateIndex].slotIndex = freeSlot;
				}

				tail = next[freeSlot];

				if (tail >= 0) {
					prev[tail] = -1;
				}

				next[freeSlot] = head;

				if (head >= 0) {
					prev[head] = freeSlot;
				}

				head = freeSlot;

				SceneNode2 sn = slots[freeSlot];
				ActorDef behavior = sn.getBehavior();

				if (sn.behaviorIndex != -1) {
					ActorDef extra = (ActorDef) LevelData.getInstance().extraActions.elementAt(sn.behaviorIndex);

					if ((extra != null) && (extra.startNode != null)) {
						extra.owner = sn;
						extra.flags = sn.getFlags();
						extra.startNode.run(LevelData.getInstance(), extra);
					}
				}

				if ((behavior != null) && (behavior.startNode != null)) {
					behavior.startNode.run(LevelData.getInstance(), behavior);
				}

				counter++;
				// Keeps the high 16 bits of depth and puts the insertion counter in the low 16
				// bits, so depth 0x30000 with counter 5 becomes 0x30005.
				node.setZ(((int) (slots[freeSlot].getPositionZ()) & 0xFFFF0000) | counter);

				inserted = true;
			}

			return inserted;
		}
	}

	public ParameterBlock getScriptData() {
		return scriptData;
	}

	public SceneNode2 acquire(int index) {
		SceneNode2 result = null;

		if (index >= 0 && objects[index] != null) {
			short objectIndex = objects[index].slotIndex;

			// A live slot only has its keep-alive refreshed; -2 and -3 block spawning; any other
			// negative value spawns a copy, or the template itself when copy returns null, in
			// which case null is returned.
			if (objectIndex >= 0) {
				states[objectIndex] = 3;
				result = slots[objectIndex];
			} else {
				if (objectIndex == -2 || objectIndex == -3) {
					result = null;
				} else {
					result = objects[index].copy();
					
					if (result == null) {
						insert(objects[index]);
					} else {
						insert(result);
					}
					
				}
			}
		}
			return result;

	}

	public SceneNode2 getObjectAt(int index) {
		return objects[index];
	}

	public boolean loadMap() {
		instance = this;
		
		if (reader == null) {
			// The reader is kept and reset after reading, so a later loadMap reuses it instead of
			// loading the file again.
			reader = new DataReader(WidthData.loadBytes("/" + name + ".map"));
		}
		
		boolean result;
    	if (reader != null) {
	        try {
	        	read(reader);
				reader.reset();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
	        if (mapIndex != -1) {
	            ActorDef mapBehavior = (ActorDef) LevelData.getInstance().extraActions.elementAt(mapIndex);
	            
	            if (mapBehavior != null && mapBehavior.startNode != null) {
	        	    mapBehavior.startNode.run(LevelData.getInstance(), mapBehavior);
	            }
	        }
	        
	        if (script != null && script.startNode != null) {
	            script.startNode.run(LevelData.getInstance(), script);
	        }
	        camera.refreshScreenSize();
	        initSlots();
	        result = true;
    	} else result = false;
		return result;
		
	}

	public void onStart() {

	}

	public void update(int delta) {
		int i;

		instance = this;

		if (paused) {
			resume();
		}

		onStart();

		if (mapIndex != -1) {
			ActorDef mapBehavior = (ActorDef) LevelData.getInstance().extraActions.elementAt(mapIndex);

			if (mapBehavior != null) {
				mapBehavior.initialize();
			}
		}

		if (script != null) {
			script.initialize();
		}

		camera.updateClipBounds();

		// Tile range under the view, clamped to the grid: clipX 300, width 480 and 256-pixel tiles
		// give columns 1 to 3.
		int sx = (int) (camera.clipX / tileWidth),
		sy = (int) (camera.clipY / tileHeight),
		ex = (int) ((camera.clipX + camera.scaledWidth) / tileWidth),
		ey = (int) ((camera.clipY + camera.scaledHeight) / tileHeight);

		if (sx <= 0) {
			sx = 0;
		}

		if (sy <= 0) {
			sy = 0;
		}

		if (ex >= cells[0].length) {
			ex = cells[0].length - 1;
		}

		if (ey >= cells.length) {
			ey = cells.length - 1;
		}

		for (int x = sx; x <= ex; x++)
			for (int y = sy; y <= ey; y++) {
				// cells is indexed row first, so y picks the row and x the column.
				short[] sis = cells[y][x];

				for (int object = 0; object < sis.length; object++)
					 acquire(sis[object]);
			}

		short slot = head;

		while (slot >= 0) {
			SceneNode2 node = slots[slot];
			node.setTime(0);
			
			// nodes spawned from a template are released once their keep-alive count runs out
			if (node.templateIndex >= 0) {
				states[slot]--;
				
				// Removal needs the count to reach zero, a distance from the view centre beyond
				// viewRadius, and no earlier queuing; removal is queued because removeAt rewrites
				// next, which this walk follows.
				if (states[slot] <= 0
						&& isOutOfRange(node.getX() - (camera.clipX + camera.scaledWidth * 0.5f),
								node.getY() - (camera.clipY + camera.scaledHeight * 0.5f)) && !node.selected) {
					node.selected = true;
					queueRemoval(slot);
				}
			} else {
			// Nodes not spawned from a template leave only when autoSpawn is on and they are out
			// of range.
			if (autoSpawn && isOutOfRange(node.getX() - (camera.clipX + camera.scaledWidth * 0.5f),
					node.getY() - (camera.clipY + camera.scaledHeight * 0.5f)) && !node.selected
					){
				node.selected = true;
				queueRemoval(slot);
			}
			}

			slot = next[slot];
		}

		for (i = 0; i < pendingCount; i++) {
			removeAt(pendingRemovals[i]);
		}
		
		pendingCount = 0;

		// templates far enough from the view may spawn again
		for (i= 0; i < objectCount; i++) {
			SceneNode2 sn = objects[freeList[i]];
		
			if (isOutOfRange(sn.getX() - (camera.clipX + camera.scaledWidth * 0.5f),
					sn.getY() - (camera.clipY + camera.scaledHeight * 0.5f))
			) {
				sn.slotIndex = -1;
				// Swap-remove: the last entry fills this spot, and i steps back so that entry is
				// checked too.
				freeList[i] = freeList[--objectCount];
				i--;
			}
		}
	}

	public void prepareAll()
	{
		// The live slots form a linked list through next; a negative index ends it.
		for(short index = head; index >= 0; index = next[index])
			slots[index].onPrepare();

	}

	public void refreshAll()
	{
		for(short index = head; index >= 0; index = next[index])
			slots[index].applyKeyframe();

	}

	public Matrix getCollisions() {
		return collisions;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		// Resuming reloads the whole map, which also resets the slot chains.
		loadMap();
		paused = false;
	}

	public void onPause() {

	}

	public void onResume() {

	}

	public boolean isLoaded() {
		return false;
	}
}
