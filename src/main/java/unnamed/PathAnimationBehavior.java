/*
 * Moves a sprite one path point per step along a polyline taken from the level's effects table by
 * pathId. start looks up the path and transforms the point at the far end (the first point when
 * the stored direction is reversed, the last otherwise) through the sprite's transform. It passes
 * that point to super.start, resets progress and takes the speed from the scale value indexed by
 * duration. step reads the point at the truncated progress, counting from the end when reversed,
 * transforms it and moves the sprite there.
 */
package unnamed;

/**
 * Animates a Sprite along a pre-defined path location.
 */
public class PathAnimationBehavior extends TweenCommand {

  public short pathId;
  /**
   * Path refers to an array of single word pairs.
   */
  public PolylineNode path;

  float speed = 1;
  boolean reversed = false;
  public static Vector2f tmpVector = new Vector2f();

  @Override
  public void step( SceneNode2 sprite )
  {
    short x,y;
    // progress is truncated to an int, so a speed of 0.5 keeps the sprite on each point for two
    // steps.
    x = path.xs[((reversed)? (int)(length - progress) : (int)progress)];
    y = path.ys[((reversed)? (int)(length - progress) : (int)progress)];

    tmpVector.set(x,y);
    Matrix matrix = GlobalHolder.getInstance();

    sprite.applyTransform(matrix);
    Matrix.transformPointInPlace( matrix, tmpVector );
    sprite.moveTo(tmpVector.x, tmpVector.y);

    progress+=speed;
  }

  @Override
  public void start( SceneNode2 sprite, float dx, float dy, boolean reversed )
  {
    path = LevelData.getInstance().effects[pathId];
    int length = path.xs.length - 1;
    Matrix matrix = GlobalHolder.getInstance();
    sprite.applyTransform(matrix);


    // A reversed start toggles the stored direction
    this.reversed = (reversed) ? !this.reversed : this.reversed;
    if (this.reversed)
    {
      tmpVector.set(path.xs[0], path.ys[0]);
      Matrix.transformPointInPlace(matrix, tmpVector);
    }
    else
    {
      tmpVector.set(path.xs[length], path.ys[length]);
      Matrix.transformPointInPlace(matrix, tmpVector);
    }
    super.start(sprite, tmpVector.getX(),tmpVector.getY(), reversed);
    this.length = length;
    progress = 0;

    if (duration!= 0)
      speed = MathUtil2.abs(LevelData.getInstance().getScale(duration));
  }

  @Override
  public void readExtra(DataReader reader)
  {
    pathId = reader.readShort();
  }
}
