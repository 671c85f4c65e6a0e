/*
 * Script action that draws a rectangle outline from its stored fields through RenderBackend and
 * then advances its parent context.
 */
package unnamed;

public class DrawCommand extends Action {

    public int mode;
    public int x;
    public int y;
    public int width;
    public int height;
    public int color;
    public int alpha;



    @Override
    public void execute(LevelData levelData, ActorDef layerDef, ScriptContext parent) {
       RenderBackend.getInstance().drawRectOutline(x,y,width,height,color,alpha);
        parent.advance();
    }

    @Override
    public void read(DataReader reader) {

        // Stream order: one byte, then six shorts for x, y, width, height, color and alpha.
        mode = reader.readNextByte();
        x = reader.readShort();
        y = reader.readShort();
        width = reader.readShort();
        height = reader.readShort();
        color = reader.readShort();
        alpha = reader.readShort();
    }
}
