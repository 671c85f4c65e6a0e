/*
 * Describes a circle whose centre comes from a velocity pair and whose radius comes from a speed.
 * Both are divided by Physics.worldScale and stored in position and scale. setVelocity and
 * setSpeed keep those derived fields in step with their inputs. render turns the rotated and
 * translated centre into an axis-aligned box. update fills a MotionState from the radius and from
 * how far the centre lies from the origin.
 */
package unnamed;

public class CircleBody extends Effect
{
    public Vec2 velocity = new Vec2();
    
    public final Vec2 position = new Vec2();
    
    public float speed;
    
    public CircleBody()
    {
        super((byte) 0);
        // The radius stays zero until setSpeed sets it, so a new body has an empty box.
        scale = 0;
    }
    
    @Override
    public final Effect clone()
    {
        // The copy takes only position and scale, which are the fields render and update read.
        CircleBody body = new CircleBody();
        
        body.position.x = position.x;
        body.position.y = position.y;
        
        body.scale = scale;
        
        return body;
    }    
    
    @Override
    public Effect interpolate(float time, float offsetY, float k, boolean flipX, boolean flipY)
    {      
        int fx = flipX ? -1 : 1;
        int fy = flipY ? -1 : 1;
        
        CircleBody body = new CircleBody();
        
        // For example, velocity (10, 4) with time 2, offsetY 1, k 0.5 and flipX set gives x = -1 *
        // 8 * 0.5 = -4 and y = 3 * 0.5 = 1.5.
        body.setVelocity(fx * (velocity.x - time) * k, fy * (velocity.y - offsetY) * k);
        body.setSpeed(speed * k);
        
        return body;
    }
    
    @Override
    public final int getPriority()
    {
        return 1;
    }
    
    public void setSpeed(float speed)
    {
        this.speed = speed;
        setScale(speed / Physics.worldScale);
    }
    
    public void setVelocity(float x, float y)
    {
        velocity.set(x, y);
        position.set(velocity.x / Physics.worldScale, velocity.y / Physics.worldScale);
    }
   
    
    // bounding box of the circle after applying the transform
    @Override
    public final void render(BoundingBox b, Transform2D t, int r)
    {
        Rotation2D rot = t.rotation;

        Vec2 v = t.position;

        // The local centre is rotated by the transform's cos and sin and then shifted by its
        // position.
        float x = rot.cos * position.x - rot.sin * position.y + v.x;

        float y = rot.cos * position.y + rot.sin * position.x + v.y;

        b.min.x = x - scale; 
        b.min.y = y - scale; 
        b.max.x = x + scale;
        b.max.y = y + scale;
    }       

    @Override
    public final void update(MotionState is, float gameTime)
    {
        
        float r = scale;
        
        is.angle = (float)Math.PI * gameTime * r * r;

        is.shape.x = position.x;
        is.shape.y = position.y;

        // With r = 2 and position (3, 4) the factor is 0.5 * 4 + 25 = 27, and that factor is
        // multiplied by angle.
        is.speed = is.angle * (0.5f * r * r + (position.x * position.x + position.y * position.y));
    }    
    
    @Override
    public void readFrom(DataReader in)
    {
        // Java evaluates arguments left to right, so the stream order is x, y and then speed.
        setVelocity(in.readFloat(), in.readFloat());
        
        setSpeed(in.readFloat());
    }
}
