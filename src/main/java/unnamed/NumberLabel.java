package unnamed;

/**
 * Scene node that draws an integer as text in a level font. The number comes from the stored value
 * or a scale variable, or, while drawRegion runs, from the region index or an indexed int
 * variable. Styles above 2 draw without alignment. copy builds a new label whose name uses a
 * shared counter.
 */
public class NumberLabel extends AnimatedBounds {

    /**
     * Shared by all labels; each copy increments it and passes the new value to makeCopyName.
     */
    public static int instanceCount = 0;

    public int value = 0;
    public int alignment;
    public int style = 0;
    public int colour;
    public int valueVarId;
    public int arrayVarId;
    public boolean useIndex;


    public int getType() {
        return 36;
    }

    /**
     * Stream order: base fields, value, alignment, colour, style, the two variable ids, then
     * useIndex.
     */
    public void readFrom(DataReader reader) {
        super.readFrom(reader);
        value = reader.readInt();
        alignment = reader.readInt();
        colour = reader.readInt();
        style = reader.readInt();
        valueVarId = reader.readInt();
        arrayVarId = reader.readInt();
        useIndex = reader.readBoolean();
    }

    boolean inRender = false;
    int renderValue = 0;
    int renderFlags = 0;

    public void draw(Renderer g) {
        FontRenderer f = LevelData.getInstance().getFont(style);
        // A non-zero valueVarId overwrites value on every draw, truncating the scale to an int.
        if (valueVarId != 0)
            value = (int) LevelData.getInstance().getScale(valueVarId);


        // During drawRegion, useIndex shows the region index plus one (index 0 shows 1); otherwise
        // a non-zero arrayVarId reads intVars at that index.
        if (inRender){
            if (useIndex) value = renderValue+1;
            else if (arrayVarId != 0)
                value = ((Integer)LevelData.getInstance().intVars.get(arrayVarId, renderValue)).intValue();
        }

        if (style > 2)
            g.drawTextAt(f, value+"", 0, 0, colour);
        else
            g.drawTextWithColor(f, value+"", 0, 0, colour, alignment);
    }

    public void drawRegion(Renderer g, int xOff, int yOff, int value, int kind){
        inRender = true;
        renderValue = value;
        renderFlags = kind;
        super.drawRegion(g, xOff, yOff, value, kind);
        // Cleared after the base call, so draws outside drawRegion ignore renderValue.
        inRender = false;
    }

    public SceneNode2 copy() {
        instanceCount++;
        NumberLabel copy = new NumberLabel();
        // copyTo copies the base-class state into the copy. valueVarId and arrayVarId are not
        // copied.
        copyTo(copy);
        copy.alignment = alignment;
        copy.colour = colour;
        copy.value = value;
        copy.useIndex = useIndex;
        copy.style = style;
        copy.setLabel(makeCopyName(instanceCount));
        return copy;
    }
}
