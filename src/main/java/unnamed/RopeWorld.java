package unnamed;

import java.util.Vector;

/**
 * Game context that drives a rope physics world and rebuilds sprite links from its contacts every
 * update. Game.create makes it.
 */
public class RopeWorld extends Game
{

    /**
     * These defaults hold only until read overwrites every one of them.
     */
    protected RopeWorld(String name)
    {
        super(name);
        startX = 0.0F;
        startY = 10F;
        stretchable = true;
        // One sixtieth of a second per physics step (1 / 60 = 0.016666668).
        timeStep = 0.016666668F;
        solverIterations = 10;
        relaxIterations = 8;
        maxLength = 20F;
        particles = new Vector();
    }

    @Override
    public void read(DataReader reader)
    {
        // The field order here must match the stream: float, float, boolean, float, short, short,
        // float, then the base data.
        startX = reader.readFloat();
        startY = reader.readFloat();
        stretchable = reader.readBoolean();
        timeStep = reader.readFloat();
        // Shorts widen to int, so the iteration counts read range from -32768 to 32767.
        solverIterations = reader.readShort();
        relaxIterations = reader.readShort();
        maxLength = reader.readFloat();
        // The rope is created here, so update and the nodes' bodies must not come before read.
        rope = new Physics(new Vec2(startX, startY));
        rope.setAutoClearForces(stretchable);
        // maxLength is set through a static call, so it applies to every Physics instance.
        Physics.setWorldScale(maxLength);
        // The base data is read after the rope exists, so anything it builds can already use the
        // rope.
        super.read(reader);
    }

    @Override
    public void update(int delta)
    {
        super.update(delta);
        // Links from the previous step are cleared first, so only contacts from this step remain
        // linked.
        for(int i = 0; i < particles.size(); i++)
            ((SceneNode2)particles.elementAt(i)).clearLinks();

        particles.removeAllElements();
        // The step runs between clearing and relinking, so the contact list read below is this
        // step's.
        rope.step(timeStep, solverIterations, relaxIterations);
        // Each contact links both sprites both ways. Both bodies must carry their SceneNode2 as user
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

    /**
     * Only drops the reference; a later update would fail on the null rope.
     */
    public void dispose()
    {
        if(rope != null)
            rope = null;
    }

    public boolean isIdle()
    {
        // The slots form a chain through next[]; a negative index ends it, so an empty chain
        // counts as idle.
        for(short index = head; index >= 0; index = next[index])
        {
            Body body = slots[index].getRenderGroup();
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
