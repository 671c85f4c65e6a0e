/*
 * Loads a binary .map3d resource into a rows × columns grid of static scene nodes, along with
 * sprites, tall objects, overlay objects, optional events, animations and lighting, and chooses
 * the nodes to hand to setRootNode. The camera position becomes a cell index through
 * offsetX/offsetY and cellSize. gatherVisibleCells uses the clamped window from
 * updateVisibleBounds, while the ring methods walk the x,y pairs in ringPath from ringIndex.
 * Run-time nodes live in per-cell lists and in active and pending lists that remove entries by
 * swapping. initialize must run first, since it fills the arrays the other methods index.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;

public class MapLoader extends GameView {
    public static MapLoader current;
    public ActorDef defaultEvent;
    public FloatBlock[] tallObjects;
    public SceneNode2[] staticObjects;
    public SceneNode2[] sprites;
    public short[] ringPath;
    public short ringIndex;
    public int cellSize = 1000;
    public int columns = 20;
    public int rows = 20;
    public short ringLength = (short) 0;
    public short activeCount = (short) 0;
    /**
     * Both lists start with 100 slots and grow by 10 whenever full; activeCount and pendingCount
     * mark the used prefix.
     */
    public SceneNode2[] activeObjects = new SceneNode2[100];
    public SceneNode2[] pendingObjects = new SceneNode2[100];
    public short pendingCount = (short) 0;
    public byte mode = (byte) 0;
    /**
     * Used as a cell radius by updateVisibleBounds and as a ring length by the ring walks: with 5,
     * resetVisibleCells and collectCellObjects visit 3 ring cells (i = 0, 2, 4) and
     * collectNearbyCells visits 5.
     */
    public int viewRadius = 5;
    public boolean singleObjectPerCell = false;
    public BinaryPayload lighting = new BinaryPayload();
    public int eventIndex = -1;
    public int offsetX;
    public int offsetY;
    /**
     * cells holds the nodes read from the map per [row][column], null where there are none;
     * cellLists with cellCounts hold nodes added at run time by storeInCell.
     */
    public SceneNode2[][][] cells;
    public SceneNode2[][][] cellLists;
    public short[][] cellCounts;
    private ParameterBlock animations;
    Renderable detailAnimator;
    DataReader mapReader;
    RenderState renderState = new RenderState();
    String mapName;
    int cellX;
    int cellY;
    int minX;
    int minY;
    int maxX;
    int maxY;

    public MapLoader(String name) {
        this.mapName = name;
    }

    /**
     * Equals sin(b - a) by the angle subtraction identity.
     */
    float sinOfDifference(float a, float b) {
        return (MathUtil2.cos(a) * MathUtil2.sin(b)) - (MathUtil2.sin(a) * MathUtil2.cos(b));
    }

    public void onResize() {
        Vector3f vec3 = getRenderer().position;
        // The cell index is (world - offset) / cellSize truncated toward zero; e.g. x 1500 with
        // offsetX -10000 and cellSize 1000 gives column 11.
        cellX = (int) ((vec3.x - ((float) offsetX)) / ((float) cellSize));
        cellY = (int) ((vec3.z - ((float) offsetY)) / ((float) cellSize));
        // Advances at most one x,y pair per call, wrapping modulo ringLength, whenever the camera
        // cell differs from the pair at ringIndex.
        if (cellX != this.ringPath[this.ringIndex] || cellY != this.ringPath[this.ringIndex + 1]) {
            this.ringIndex = (short) (((short) (this.ringIndex + 2)) % this.ringLength);
        }
    }

    /**
     * Mode 1 installs a new RaceController, mode 0 removes the detail animator, and any other
     * value changes only the stored mode.
     */
    public void setMode(byte index) {
        this.mode = index;
        switch (this.mode) {
            case (byte) 0:
                this.detailAnimator = null;
                break;
            case (byte) 1:
                this.detailAnimator = new RaceController(this);
                break;
            default:
                break;
        }
    }

    public void updateAnimation(float alpha) {
        if (this.detailAnimator != null) {
            this.detailAnimator.setAlpha(alpha);
        }
    }

    /**
     * Fields come in a fixed order: map size, grid dimensions, per-cell node lists, sprites, tall
     * objects, static objects, optional default event, event index, optional animations, lighting;
     * any change here must match the stream layout.
     */
    public void readMapData(DataReader reader) {
        boolean flag;
        this.maxWidth = reader.readInt();
        this.maxHeight = reader.readInt();
        // The negative half size puts the world origin at the grid centre; e.g. width 20000 gives
        // offsetX -10000, and the arithmetic shift rounds odd sizes down, so -20001 >> 1 is
        // -10001.
        this.offsetX = (-this.maxWidth) >> 1;
        this.offsetY = (-this.maxHeight) >> 1;
        this.cellSize = reader.readShort();
        this.columns = reader.readShort();
        this.rows = reader.readShort();
        // Every read installs a fresh RaceController.
        setMode((byte) 1);
        int i = 0;
        this.cells = (SceneNode2[][][]) Array.newInstance(SceneNode2[].class, new int[]{this.rows, this.columns});
        // Each cell gets a run-time list of 32 slots, which storeInCell enlarges when needed.
        this.cellLists = (SceneNode2[][][]) Array.newInstance(SceneNode2.class, new int[]{this.rows, this.columns, 32});
        this.cellCounts = (short[][]) Array.newInstance(Short.TYPE, new int[]{this.rows, this.columns});
        this.activeCount = (short) 0;
        while (i < this.rows) {
            short columnCounter = (short) 0;
            while (columnCounter < this.columns) {
                short objectCount = reader.readShort();
                // A count of zero or less leaves the cell null, which gatherVisibleCells and
                // collectNearbyCells skip.
                if (objectCount > (short) 0) {
                    SceneNode2[] nodes = new SceneNode2[objectCount];
                    for (int j = 0; j < objectCount; j++) {
                        nodes[j] = SceneNode2.createFromStream(reader);
                    }
                    this.cells[i][columnCounter] = nodes;
                }
                columnCounter++;
            }
            i++;
        }
        int spriteCount = reader.readShort();
        this.sprites = new SceneNode2[spriteCount];
        for (i = 0; i < spriteCount; i++) {
            this.sprites[i] = SceneNode2.createFromStream(reader);
        }
        int tallObjectCount = reader.readShort();
        this.tallObjects = new FloatBlock[tallObjectCount];
        for (i = 0; i < tallObjectCount; i++) {
            // Every tall object must deserialize as a FloatBlock, or the cast throws
            // ClassCastException.
            this.tallObjects[i] = (FloatBlock) SceneNode2.createFromStream(reader);
        }
        int staticCount = reader.readShort();
        this.staticObjects = new SceneNode2[staticCount];
        for (i = 0; i < staticCount; i++) {
            this.staticObjects[i] = SceneNode2.createFromStream(reader);
        }
        // A byte of 1 means a default event definition follows; any other value means none is
        // stored.
        if (reader.readNextByte() == (byte) 1) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {
            this.defaultEvent = new ActorDef(null);
            this.defaultEvent.read(reader);
        }
        // Read as a signed byte; -1 tells initialize to skip the extra action lookup.
        this.eventIndex = reader.readNextByte();
        if (reader.readNextByte() == (byte) 1) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {
            this.animations = new ParameterBlock();
            this.animations.readArgs(reader);
        }
        this.lighting.read(reader);
    }

    public void renderObjects(Renderer renderer) {
        renderer.setRenderState(this.renderState);
        for (int i = 0; i < this.staticObjects.length; i++) {
            this.staticObjects[i].drawOverlay(renderer);
        }
    }

    /**
     * The column comes from x and the row from z, passed in that order to storeInCell.
     */
    public void addToCell(SceneNode2 node) {
        Vector3f vec3 = node.position;
        storeInCell((short) ((int) ((vec3.x - ((float) this.offsetX)) / ((float) this.cellSize))), (short) ((int) ((vec3.z - ((float) this.offsetY)) / ((float) this.cellSize))), node);
    }

    /**
     * columnIndex selects the column and cellIndex the row; the node records both, plus its slot,
     * in idA, idB and idC, so removeFromCell can find it without searching.
     */
    public void storeInCell(short columnIndex, short cellIndex, SceneNode2 node) {
        SceneNode2[] list = this.cellLists[cellIndex][columnIndex];
        short currentCount = this.cellCounts[cellIndex][columnIndex];
        // A full list is replaced by a copy 10 slots longer.
        if (currentCount >= list.length) {
            int oldLength = list.length;
            SceneNode2[] expanded = new SceneNode2[(oldLength + 10)];
            for (int i = 0; i < oldLength; i++) {
                expanded[i] = list[i];
            }
            list = expanded;
            this.cellLists[cellIndex][columnIndex] = list;
        }
        node.idA = columnIndex;
        node.idB = cellIndex;
        node.idC = currentCount;
        list[currentCount] = node;
        this.cellCounts[cellIndex][columnIndex] = (short) (this.cellCounts[cellIndex][columnIndex] + 1);
    }

    public void updateVisibleBounds() {
        Vector3f vec3 = getRenderer().position;
        this.cellX = (int) ((vec3.x - ((float) this.offsetX)) / ((float) this.cellSize));
        this.cellY = (int) ((vec3.z - ((float) this.offsetY)) / ((float) this.cellSize));
        // The window is clamped to the grid and the max values are exclusive, so cellX 2 with
        // radius 5 covers columns 0 to 6.
        this.minX = this.cellX - this.viewRadius;
        if (this.minX < 0) {
            this.minX = 0;
        }
        this.maxX = this.cellX + this.viewRadius;
        if (this.maxX > this.columns) {
            this.maxX = this.columns;
        }
        this.minY = this.cellY - this.viewRadius;
        if (this.minY < 0) {
            this.minY = 0;
        }
        this.maxY = this.cellY + this.viewRadius;
        if (this.maxY > this.rows) {
            this.maxY = this.rows;
        }
    }

    @Override
    public void render(Renderer renderer) {
        // Bounds are refreshed before the detail animator and the base view draw, and restoreState
        // runs after both.
        updateVisibleBounds();
        if (this.detailAnimator != null) {
            this.detailAnimator.draw(renderer);
        }
        super.render(renderer);
        renderer.restoreState();
    }

    /**
     * The last entry moves into the removed slot, so order is not kept; if the node is itself the
     * last entry, it is written back onto its own slot before the count drops.
     */
    public void removeFromCell(SceneNode2 node) {
        short cellX = node.idA;
        short cellY = node.idB;
        short currentCount = this.cellCounts[cellY][cellX];
        SceneNode2[] list = this.cellLists[cellY][cellX];
        SceneNode2 last = list[currentCount - 1];
        list[node.idC] = last;
        last.idC = node.idC;
        this.cellCounts[cellY][cellX] = (short) (this.cellCounts[cellY][cellX] - 1);
    }

    public void resetVisibleCells() {
        for (int i = 0; i < this.viewRadius; i += 2) {
            // ringPath stores interleaved x,y pairs, so i steps by 2 and i + 1 is the matching y.
            short cellX = this.ringPath[(this.ringIndex + i) % this.ringLength];
            short cellY = this.ringPath[((i + 1) + this.ringIndex) % this.ringLength];
            SceneNode2[] nodes = this.cellLists[cellY][cellX];
            int index = this.cellCounts[cellY][cellX];
            if (index > 0) {
                index--;
                // Every run-time node in the cell gets setTime(0), from the last slot down to the
                // first.
                while (index >= 0) {
                    nodes[index].setTime(0);
                    index--;
                }
            }
        }
    }

    /**
     * slotIndex records the slot so clearActive can remove the node by swapping.
     */
    public void addActive(SceneNode2 node) {
        // When full, the list is replaced by a copy 10 slots longer.
        if (this.activeCount >= this.activeObjects.length) {
            int oldLength = this.activeObjects.length;
            SceneNode2[] expanded = new SceneNode2[(oldLength + 10)];
            for (int i = 0; i < oldLength; i++) {
                expanded[i] = this.activeObjects[i];
            }
            this.activeObjects = expanded;
        }
        // The slot is recorded before the count increments, so slotIndex equals the node's array
        // position.
        node.slotIndex = this.activeCount;
        SceneNode2[] sceneNode2Arr = this.activeObjects;
        short s = this.activeCount;
        this.activeCount = (short) (s + 1);
        sceneNode2Arr[s] = node;
    }

    public void collectCellObjects() {
        for (int i = 0; i < this.viewRadius; i += 2) {
            short cellX = this.ringPath[(this.ringIndex + i) % this.ringLength];
            short cellY = this.ringPath[((i + 1) + this.ringIndex) % this.ringLength];
            SceneNode2[] nodes = this.cellLists[cellY][cellX];
            short index = this.cellCounts[cellY][cellX];
            if (index > 0) {
                for (int j = 0; j < index; j++) {
                    // Every run-time node of each visited ring cell is passed to setRootNode.
                    setRootNode(nodes[j]);
                }
            }
        }
    }

    /**
     * Queued nodes are taken out of the active list by clearActive through their slotIndex.
     */
    public void addPending(SceneNode2 node) {
        if (this.pendingCount >= this.pendingObjects.length) {
            int oldLength = this.pendingObjects.length;
            SceneNode2[] expanded = new SceneNode2[(oldLength + 10)];
            for (int i = 0; i < oldLength; i++) {
                expanded[i] = this.pendingObjects[i];
            }
            this.pendingObjects = expanded;
        }
        SceneNode2[] sceneNode2Arr = this.pendingObjects;
        short s = this.pendingCount;
        this.pendingCount = (short) (s + 1);
        sceneNode2Arr[s] = node;
    }

    public void clearActive() {
        short count = this.activeCount;
        while (count > (short) 0) {
            count = (short) (count - 1);
            // Every active node is reset with setTime(0) before the pending removals reshape the
            // list.
            this.activeObjects[count].setTime(0);
        }
        // Swap each pending object out of the active list by moving the last active entry into its slot.
        while (this.pendingCount > (short) 0) {
            this.pendingCount = (short) (this.pendingCount - 1);
            SceneNode2 removed = this.pendingObjects[this.pendingCount];
            short index = removed.slotIndex;
            // slotIndex -1 marks a node already taken out, so a node queued twice is removed only
            // once.
            if (index != -1) {
                this.activeCount = (short) (this.activeCount - 1);
                SceneNode2 top = this.activeObjects[this.activeCount];
                this.activeObjects[index] = top;
                top.slotIndex = index;
                removed.slotIndex = -1;
            }
        }
    }

    public void cullInactive() {
        short count = this.activeCount;
        while (count > (short) 0) {
            count = (short) (count - 1);
            SceneNode2 node = this.activeObjects[count];
            // Only active nodes without flag 4 reach setRootNode, scanned from the last slot down.
            if (!node.hasFlag(4)) {
                setRootNode(node);
            }
        }
    }

    public void gatherVisibleCells() {
        int count = 0;
        for (int j = this.minY; j < this.maxY; j++) {
            // The cell angle is atan2(cellY - j, i - cellX) and the camera angle is
            // atan2(-forward.z, forward.x) + π/2, so sinOfDifference yields the cosine of their
            // difference; it must exceed 0.314, which admits cells within about 72 degrees of the
            // view direction.
            for (int i = this.minX; i < this.maxX; i++) {
                // Cells next to the focus cell are always taken; farther ones only when they lie in the viewing direction.
                if (((Math.abs(j - this.cellY) <= 1 && Math.abs(i - this.cellX) <= 1) || sinOfDifference(MathUtil2.atan2((float) (-j + this.cellY), (float) (i - this.cellX)), MathUtil2.atan2(-this.camera.forward.z, this.camera.forward.x) + 1.5707964f) > 0.31415927f) && this.cells[j][i] != null) {
                    SceneNode2[] cellObjects = this.cells[j][i];
                    if (cellObjects.length > 0) {
                        int c;
                        // With singleObjectPerCell only the first node of each cell is passed on;
                        // otherwise all of them are.
                        if (this.singleObjectPerCell) {
                            setRootNode(cellObjects[0]);
                            count++;
                        } else {
                            for (c = 0; c < cellObjects.length; c++) {
                                setRootNode(cellObjects[c]);
                            }
                        }
                    }
                }
            }
        }
    }

    public void collectNearbyCells() {
        // The bound is twice viewRadius, so viewRadius ring cells are visited, each contributing
        // only its first static node.
        for (int i = 0; i < (this.viewRadius << 1); i += 2) {
            short cellX = this.ringPath[(this.ringIndex + i) % this.ringLength];
            short cellY = this.ringPath[((i + 1) + this.ringIndex) % this.ringLength];
            SceneNode2[] nodes = this.cells[cellY][cellX];
            if (nodes != null && nodes.length > 0) {
                setRootNode(nodes[0]);
            }
        }
    }

    public boolean initialize() {
        boolean loaded;
        // The static current points to the map being loaded, and the render pool is reset before
        // any nodes are created.
        current = this;
        RenderPool.getInstance().reset();
        // The reader is created once and rewound after parsing, so a later initialize parses the
        // same bytes again.
        if (this.mapReader == null) {
            this.mapReader = new DataReader(WidthData.loadBytes("/" + this.mapName + ".map3d"));
        }
        if (this.mapReader != null) {
            try {
                readMapData(this.mapReader);
                this.mapReader.reset();
                if (this.detailAnimator != null) {
                    this.detailAnimator.update();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The indexed extra action runs before the map's default event; each one runs only
            // when its endNode exists.
            if (this.eventIndex != -1) {
                ActorDef eventDef = (ActorDef) LevelData.getInstance().extraActions.elementAt(this.eventIndex);
                if (!(eventDef == null || eventDef.endNode == null)) {
                    eventDef.endNode.run(LevelData.getInstance(), eventDef);
                }
            }
            if (!(this.defaultEvent == null || this.defaultEvent.endNode == null)) {
                this.defaultEvent.endNode.run(LevelData.getInstance(), this.defaultEvent);
            }
            loaded = true;
        } else {
            loaded = false;
        }
        return loaded;
    }
}
