/*
 * Tween that moves a node from `from` toward `to` as progress counts up to 90. The movement runs
 * straight along y, straight along x, or on a quarter arc.
 */
package unnamed;

public class OrbitMover extends TweenCommand
{
    /**
     * Shared scratch point used by all instances.
     */
    public static Vector2f pointHelper = new Vector2f();
    public boolean enabled = true;

    @Override
    public void step(SceneNode2 spriteRef)
    {
        float dx = to.x - from.x;
        float dy = to.y - from.y;
        float moveAmount = 0.0f;
        float radian = 0.0f;
        float cos = 0.0f;
        float sin = 0.0f;
        switch (lineType)
        {
        case 1:
            // dy
            moveAmount = dy * (progress / 90.0f);
            spriteRef.moveTo((int) from.x, (int) (from.y + moveAmount));
            break;
        case 2:
            // dx
            moveAmount = dx * (progress / 90.0f);
            spriteRef.moveTo((int) (from.x + moveAmount), (int) (from.y));
            break;
        case 3:
            // both dx and dy
            // from (1,0) to (0,1)
            radian = MathUtil2.toRadians(progress);
            cos = MathUtil2.cos(radian);
            sin = MathUtil2.sin(radian);
            // The arc pivots on (to.x, from.y). Progress 0 gives cos 1 and sin 0, which lands on
            // from; progress 90 gives cos 0 and sin 1, which lands on to.
            pointHelper.set(to.x, from.y);
            spriteRef.moveTo((int) (pointHelper.x - dx * cos),
                    (int) (pointHelper.y + dy * sin));
            break;
        }
        // Progress grows by 1 per step, or by the scale value at slot duration when duration is
        // non-zero.
        float offset = 1.0f;
        if (duration != 0)
        {
            offset = LevelData.getInstance().getScale(duration);
        }
        progress += offset;
    }

    @Override
    public void start(SceneNode2 spriteRef, float start, float end,
            boolean isInit)
    {
        super.start(spriteRef, start, end, isInit);
        // Length 90 replaces whatever the base start set, matching the 0 to 90 progress range.
        length = 90.0f;
    }

    @Override
    public void readExtra(DataReader reader)
    {
        this.enabled = reader.readBoolean();
    }
}
