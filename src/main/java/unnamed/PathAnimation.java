package unnamed;

public class PathAnimation extends GroupNode
{
    public static Matrix sharedMatrix = new Matrix();
    public static Vector2f sharedPoint = new Vector2f();

    public int tableId; // numeric table listing the slots to use
    public int boolTableId; // boolean table marking the slots to use
    public ObjectArray selectedItems; // slot indices collected from tableId or boolTableId

    int dragOffset; // drag info
    int pendingShift;
    
    public float startX; // path starting x
    public float startY; // path starting y
    public float endX; // path end x (can be before or after startX)
    public float endY; // path end y
    
    public int startVarId; // start offset var id
    public int endVarId; // var id holding the number of slots in use
    public boolean wrap; // indices past length wrap around instead of being skipped
    
    public int length; // number of values the offset runs over
    public int count; // number of positions on the path
    
    public boolean enableDrag; // allow to drag
    public boolean pingPong;
    
    short origPositions[]; // positions as computed from the path
    short curPositions[]; // positions the drawn ones are moved towards

    short[] drawPositions; // positions that are drawn, with the drag offset applied
    int stepX;

    
    int lastPosTime;
    public boolean vertical; // set when the path is wider than it is tall
    
    int zoomLevel;
    
    int pendingTarget; // offset to apply once a drag has settled, -1 if none

    public PathAnimation()
    {
        
        startVarId = 0;
        endVarId = 0;
        
        wrap = false;
        
        length = 5;
        count = 5;
        
        vertical = false;

        enableDrag = false;
        pingPong = false;
        
        lastPosTime = 0;
        zoomLevel = 0;
        
        pendingTarget = -1;
        useTable = false;
    }
    
    @Override
    public int getType()
    {
        return 26;
    }
    
    @Override
    public void readFrom(DataReader dr)
    {
        super.readFrom(dr);
        
        startX = dr.readFloat();
        startY = dr.readFloat();
        
        endX = dr.readFloat();
        endY = dr.readFloat();
        
        startVarId = dr.readInt();
        endVarId = dr.readInt();
        
        length = dr.readInt();
        count = dr.readInt();

        enableDrag = dr.readBoolean();

        pingPong = dr.readBoolean();

        wrap = dr.readBoolean();

        tableId = dr.readInt();
        
        boolTableId = dr.readInt();

        // Positions are computed from the path truncated to ints; the drawn and original copies
        // start equal so the first frame does not move.
        curPositions = computeSteps((int)startX, (int)startY, (int)endX, (int)endY, count);

        drawPositions = MathUtil.copyShorts(curPositions);
        origPositions = MathUtil.copyShorts(curPositions);
        
        // Despite its name, this flag means the path runs mostly along x; dragging only applies
        // when it is set.
        if(Math.abs(endX - startX) > Math.abs(endY - startY))
            vertical = true;
    }
    boolean useTable;
    @Override
    public void draw(Renderer r)
    {

        
        // With no positions or no values there is nothing to draw, and the later modulo by length
        // would divide by zero.
        if(count <= 0 || length <= 0)
            return;
        
        int offset;

        // Drawn positions ease towards the current ones each frame, which animates the snap after
        // a drag.
        MathUtil.approachShorts(curPositions, drawPositions, 2f);
       
        
        offset = (int)LevelData.getInstance().getScale(startVarId);
        
        // Only one wrap is applied, so the offset var is expected to lie within -length and
        // 2*length-1.
        if(offset < 0)
            offset += length; 
        else
            if(offset >= length)
                offset -= length;
        
        if(enableDrag && vertical)
        {
            int dragOff = -TouchInput.getDragFromStartX();
         
            if(dragOff != 0)
            {
                dragOffset = (int)(1.0f * dragOff);

                // Dividing by stepX needs a non-zero step; a path shorter than count pixels along
                // x gives stepX 0.
                int slotOff = dragOffset / stepX;
                
                int signOff = MathUtil2.signum(dragOffset);
                
                // snap to the next slot once the drag passes an eighth of a step
                int resPos = Math.abs(dragOffset) % (stepX);
                // Example: with stepX 40, a drag of 45 gives slotOff 1 and remainder 5, which
                // passes 40>>3 = 5 only when larger, so it stays 1; a drag of 46 gives 2.
                if(resPos > (stepX >> 3))
                    slotOff += 1 * signOff;
                
                if(slotOff != 0) 
                {
                                            // compute target (last) position
                    pendingTarget = offset + slotOff + length;
                    
                    // Adding length first keeps a negative slot shift from producing a negative
                    // remainder, as long as the shift is under length.
                    pendingTarget %= length;
                    
                    pendingShift = slotOff * stepX;
                    
                    lastPosTime = TouchInput.getLastTouchX();
                }
                
                for(int i = 0; i < count; i++)
                    drawPositions[i * 2] = (short)(curPositions[i * 2] - dragOffset);  
            }
            else
                if(!TouchInput.hasTouchPoints() && pendingTarget != -1)
                {
                    // The target positions are moved only once, on the first frame after release;
                    // drawPositions then approach them.
                    if(pendingShift != 0)
                    {
                        for(int i = 0; i < count; i++)
                        {
                            curPositions[i * 2] = (short)(origPositions[i * 2] - pendingShift);
                        }
                        
                        pendingShift = 0;
                    }
                    
                    // once drawPositions caught up with curPositions the move is done
                    if(drawPositions[0] - curPositions[0] == 0)
                    {
                        // apply changes 
                                                
                        LevelData.getInstance().setScale(startVarId, pendingTarget);
                        
                        offset = pendingTarget;
                        
                        // After committing the new offset, positions reset to the path since the
                        // offset var now encodes the shift.
                        MathUtil.copyShortsInto(origPositions, curPositions);
                        MathUtil.copyShortsInto(origPositions, drawPositions);
                        
                        // mark end
                        pendingTarget = -1;

                    }
                }
        }
        
        
        // number of animation slots to use
        int runCount = (int)LevelData.getInstance().getScale(endVarId);

        int index;
        
        // Adding length keeps the result non-negative when runCount does not exceed offset plus
        // length.
        int startIndex = (offset + length - runCount) % length;
        
        for(int i = 0; i < count; i++)
        {
            index = i + startIndex;
            
            if(wrap)
            {
                index %= length;
            }
            else
            {
                // Without wrap, positions whose index runs past length are left empty.
                if(index >= length)
                    continue;
            }
            
            short x = drawPositions[i << 1];
            short y = drawPositions[(i << 1) + 1];
            
            
            // remap index
            if(useTable)
                index = ((Integer)selectedItems.get(index)).intValue();
            
            for(int q = 0, size = children.length; q < size; q++)
                getChild(q).drawRegion(r, x, y, index, i);
            
        } 
        
    }
    
    public short[] computeSteps(int startX, int startY, int endX, int endY, int length)
    {
        // Positions are stored as x, y pairs, so index i maps to 2i and 2i+1.
        short[] res = new short[length*2];
        
        int dirX = endX >= startX ? 1 : -1;
        int dirY = endY >= startY ? 1 : -1;
    
        int dx = (endX - startX) * dirX;
        int dy = (endY - startY) * dirY;

        // Example: from 0 to 100 with 5 positions, stepX is 20 and the start moves by (0+20)>>1 =
        // 10, giving 10, 30, 50, 70, 90.
        stepX = dx / length;

        // centre the positions inside their steps
        startX += dirX * (((stepX == 0 ? 0 : (dx % stepX)) + stepX) >> 1);
        
        int stepY = dy / length;
        startY += dirY * (((stepY == 0 ? 0 : (dy % stepY)) + stepY) >> 1);        
        
        for(int i = 0; i < length; i++)
        {
            res[i << 1] = (short)(startX + stepX * dirX * i);
            res[(i << 1) + 1] = (short)(startY + dirY * stepY * i); 
        }
        return res;
    }
    

    
    @Override
    public void setTime(int time)
    {
        useTable = false;
        if(tableId != 0)
        {
            ObjectArray array = LevelData.getInstance().intVars.getChunk(tableId);

            if(selectedItems == null)
                selectedItems = new ObjectArray();

            // The list is cleared and refilled on every setTime so it always mirrors the current
            // table.
            selectedItems.clear();

            if(array.fillValue != null)
            {
                // tables filled with -1 list the slots directly, -1 entries are skipped
                if(((Integer) array.fillValue).intValue() == -1)
                {
                    for(int i = 0; i < array.size; i++)
                    {
                        int v = ((Integer) array.get(i)).intValue();

                        if(v != -1)
                            selectedItems.add(new Integer(v));
                    }

                    useTable = true;
                }
                else
                {
                    // For other fill values, every slot with a non-zero entry is selected by its
                    // index.
                    for(int i = 0; i < array.size; i++)
                    {
                        if(((Integer) array.get(i)).intValue() == 0) continue;

                             selectedItems.add(new Integer(i));
                    }

                    useTable = true;
                }
            }
        }
        else
            if(boolTableId != 0)
            {
                ObjectArray array = LevelData.getInstance().boolVars.getChunk(boolTableId);
                if(selectedItems == null)
                    selectedItems = new ObjectArray();

                selectedItems.clear();

                boolean b;
                for(int i = 0; i < array.size; i++)
                {
                    b = ((Boolean) array.get(i)).booleanValue();
                    if(b)
                        selectedItems.add(new Integer(i));
                }

                useTable = true;

            }
        
        // When a table is used, length becomes the number of selected slots, replacing the value
        // read from data.
        if(useTable)
            length = selectedItems.size;
        
        if(count <= 0 || length <= 0)
            return;
        

            // Each child is given the time once per value, with the slot index as both frame and
            // position.
            for(int i = 0, len = children.length; i < length; i++)
            {
                for(int q = 0; q < len; q++)
                    getChild(q).layout(i, i, time, length);
            } 
            
    }
    
}
