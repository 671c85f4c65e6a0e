/*
 * Region drawer that reads a texture id and a model id after its base fields. It then draws its
 * node moved to the given region offset. Before drawing, it sets the scale slot textureId to
 * currentX. When modelId is non-zero, it sets that slot instead to the int variable modelId at
 * index currentX.
 */
package unnamed;

public abstract class ModelRenderer extends AnimatedBounds {

    public int modelId;
    public int textureId = 0;
    boolean rendering = false;
    int lastX = 0, lastY = 0;

    @Override
    public void readFrom(DataReader in) {
        super.readFrom(in);
        this.textureId = in.readInt();

        this.modelId = in.readInt();

    }

    @Override
    public void drawRegion(Renderer g, int relX, int udY, int currentX, int currentY) {
        rendering = true;
        lastX = currentX;
        lastY = currentY;
        g.pushMatrix();
        g.translate2D((float) relX, (float) udY);
        LevelData.getInstance().setScale(textureId, (float) currentX);
        if (modelId != 0) {
            LevelData.getInstance().setScale(textureId, (float) ((Integer) LevelData.getInstance().intVars.get(modelId, currentX)).intValue());
        }
        this.drawNode(g);
        g.popMatrix();
        rendering = false;
    }
}
