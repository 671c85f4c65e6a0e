/*
 * Plain 2D transform of position, rotation and scale. Scale defaults to 1, and the copy
 * constructor copies all five fields.
 */
package unnamed;

public class Transform
{
    public float posX = 0.0f;
    public float posY = 0.0f;
    public float rotation = 0.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    public Transform(Transform another)
    {
        posX = another.posX;
        posY = another.posY;
        rotation = another.rotation;
        scaleX = another.scaleX;
        scaleY = another.scaleY;
    }

    public Transform()
    {
    }

    public float getPosX()
    {
        // Position getters truncate toward zero but return float: posX 3.7 gives 3.0, and -3.7
        // gives -3.0. Setters store the exact value.
        return (int) posX;
    }

    public void setPosX(float posX)
    {
        this.posX = posX;
    }

    public float getPosY()
    {
        return (int) posY;
    }

    public void setPosY(float posY)
    {
        this.posY = posY;
    }

    public float getRotation()
    {
        return rotation;
    }

    public void setRotation(float rotation)
    {
        this.rotation = rotation;
    }

    public float getScaleX()
    {
        return scaleX;
    }

    public void setScaleX(float scaleX)
    {
        this.scaleX = scaleX;
    }

    public float getScaleY()
    {
        return scaleY;
    }

    public void setScaleY(float scaleY)
    {
        this.scaleY = scaleY;
    }

}
