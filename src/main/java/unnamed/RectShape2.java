/*
 * Scene node for a solid colored rectangle given by its four edges: read from the stream, drawn
 * through the Renderer, exported as shorts and duplicated by copy.
 */
package unnamed;

public class RectShape2 extends ShapeNode {

    public int top;
    public int left;
    public int right;
    public int bottom;
    public QuadData outline;
    public int color = 0;
    public static int instanceCount = 0; // 实例统计

    @Override
    public int getType()
    {
        return 4;
    }

    @Override
    public void readFrom(DataReader reader)
    {
    	super.readFrom(reader);
        // Stream order is left, top, right, bottom, color, then a flag byte; only a flag of 1 is
        // followed by outline data.
        this.left = reader.readInt();
        this.top = reader.readInt();
        this.right = reader.readInt();
        this.bottom = reader.readInt();
        this.color = reader.readInt();
        if (reader.readNextByte() == 1)
        {
            this.outline = new QuadData();
            this.outline.read(reader);
        }
    }

    @Override
    public void draw(Renderer r)
    {
        // Drawn directly only while no animation is attached.
        if (getAnimation() == null)
        {
            // Keeps color's low 24 RGB bits and puts alpha in the top byte: color 0x12FF8000 with
            // alpha 128 gives 0x80FF8000.
            int mask = this.color & 16777215 | super.alpha << 24;
            r.drawTexturedRect(this.left, this.top, this.right, this.bottom, mask);
        }
    }

    @Override
    public void setVertices(short[] rs)
    {
        // The short casts keep only the low 16 bits, so edges outside -32768 to 32767 wrap.
        rs[0] = ((short)this.left);
        rs[1] = ((short)this.top);
        rs[2] = ((short)this.right);
        rs[3] = ((short)this.bottom);
    }

    @Override
    public SceneNode2 copy()
    {
        // The static counter rises on every copy and numbers the copy's name.
        ++instanceCount;
        RectShape2 copy  = new RectShape2();
        super.copyTo(copy);
        copy.left = this.left;
        copy.top = this.top;
        copy.right = this.right;
        copy.bottom = this.bottom;
        copy.color = this.color;

        String name = makeCopyName(instanceCount);
        copy.setLabel(name);

        return copy;
    }
}
