/*
 * Abstract drawable with per-frame update, alpha and draw hooks.
 */
package unnamed;

public abstract class Renderable
{

    public abstract void update();

    public abstract void setAlpha(float a);

    public abstract void draw(Renderer renderer);
}
