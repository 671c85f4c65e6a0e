package unnamed;

import java.util.Vector;

/**
 * Game context that drives a rope physics world and rebuilds sprite links from its contacts every
 * update.
 */
public class CurrentGame extends Context2
{

    protected CurrentGame(String name)
    {
        super(name);
        startX = 0.0F;
        startY = 10F;
        stretchable = true;
        timeStep = 0.016666668F;
        solverIterations = 10;
        relaxIterations = 8;
        maxLength = 20F;
        particles = new Vector();
    }

    @Override
    public void read(DataReader reader)
    {
        startX = reader.readFloat();
        startY = reader.readFloat();
        stretchable = reader.readBoolean();
        timeStep = reader.readFloat();
        solverIterations = reader.readShort();
        relaxIterations = reader.readShort();
        maxLength = reader.readFloat();
        // The rope is created here, so update and loadSprite must not run before read.
        rope = new Physics(new Vec2(startX, startY));
        rope.setStretchable(stretchable);
        // maxLength is set through a static call, so it applies to every Physics instance.
        Physics.setWorldScale(maxLength);
        super.read(reader);
    }

    @Override
    public SceneNode2 loadSprite(int id)
    {
        // Sprites without a render body are returned as is but are not registered with the rope.
        SceneNode2 sprite = super.loadSprite(id);
        if(sprite == null)
        {
            sprite = null;
        } else
        {
            Body body = sprite.getRenderGroup();
            if(body != null)
                rope.registerBody(body);
        }
        return sprite;
    }

    @Override
    public void update()
    {
        // Links from the previous step are cleared first, so only contacts from this step remain
        // linked.
        for(int i = 0; i < particles.size(); i++)
            ((SceneNode2)particles.elementAt(i)).clearLinks();

        particles.removeAllElements();
        rope.step(timeStep, solverIterations, relaxIterations);
        // Each contact links both sprites both ways. Both node owners must carry a Sprite as user
        // data, or the cast fails.
        for(LayoutWidget contact = rope.getContactList(); contact != null; contact = contact.getRight())
        {
            Node startNode = contact.getStartAnchor();
            Node endNode = contact.getEndAnchor();
            SceneNode2 startSprite = (SceneNode2)startNode.getOwner().getUserData();
            SceneNode2 endSprite = (SceneNode2)endNode.getOwner().getUserData();
            startSprite.addLink(endSprite, contact);
            endSprite.addLink(startSprite, contact);
            // particles keeps each linked sprite once, so the next update can clear it.
            if(!particles.contains(startSprite))
                particles.addElement(startSprite);
            if(!particles.contains(endSprite))
                particles.addElement(endSprite);
        }

    }

    @Override
    public void dispose()
    {
        if(rope != null)
            rope = null;
        super.dispose();
    }

    @Override
    public void prepareAll()
    {
        // The entries form a linked list through nextIndex; a negative index ends it.
        for(short index = first; index >= 0; index = nextIndex[index])
            entries[index].onPrepare();

    }

    @Override
    public void refreshAll()
    {
        for(short index = first; index >= 0; index = nextIndex[index])
            entries[index].refresh();

    }

    @Override
    public boolean isIdle()
    {
        for(short index = first; index >= 0; index = nextIndex[index])
        {
            Body body = entries[index].getRenderGroup();
            // The world counts as idle only when no body of type 2 is awake.
            if(body != null && body.getType() == 2 && body.isAwake())
                return false;
        }

        return true;
    }

    public float startX;
    public float startY;
    public boolean stretchable;
    public float timeStep;
    public int solverIterations;
    public int relaxIterations;
    public float maxLength;
    public Vector particles;
    public Physics rope;
}
