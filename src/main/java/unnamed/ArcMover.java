/*
 * Tween command that moves a scene node along an elliptical arc centred where the node stood when
 * execute ran. execute takes the centre from the node, derives the two radii from level values
 * according to coordMode, picks the start and end angles, places the node at the start point,
 * records from and to, and sets itself as the node's listener. step then advances progress in
 * degrees on each call and repositions the node. start resets progress and, when swap is true,
 * exchanges the ends and flips the direction.
 */
package unnamed;

public class ArcMover extends TweenCommand {
    /**
     * Level value ids for the start and end angles; 0 means use the default angle.
     */
    public short startId;
    public short endId;
    boolean reversed;

    float startAngle;
    float endAngle;

    /**
     * Multiplies the cosine, giving the horizontal radius.
     */
    public float radius;
    /**
     * Multiplies the sine, giving the vertical radius.
     */
    public float offsetX;
    public float centerX;
    public float centerY;

    public ArcMover() {
        startId = 0;
        endId = 0;
        reversed = false;
        startAngle = 0.0F;
        endAngle = 359.0F;
    }

    @Override
    public void execute(LevelData level, ActorDef def, ScriptContext callback) {
        SceneNode2 sceneNode2 = def.getOwner();
        if(sceneNode2 != null) {
            centerX = sceneNode2.getX();
            centerY = sceneNode2.getY();

            // In mode 0 the referenced values are absolute coordinates, and each radius is their
            // distance from the centre. In mode 1 they are the radii themselves. Any other mode
            // keeps the previous radii.
            switch(coordMode) {
                case 0:
                    radius = level.getScale(this.startRef) - sceneNode2.getX();
                    this.offsetX = level.getScale(this.endRef) - sceneNode2.getY();
                    break;
                case 1:
                    radius = level.getScale(this.startRef);
                    this.offsetX = level.getScale(this.endRef);
            }

            if(this.startId != 0) {
                startAngle = LevelData.getInstance().getScale(this.startId);
            }

            // Defaults to one full turn from the start angle.
            this.endAngle = this.startAngle + 360.0F;
            if(this.endId != 0) {
                this.endAngle = LevelData.getInstance().getScale(this.endId);
            }

            // Arc length is made non-negative by adding 360. For example, start 300 and end 60
            // give -240, which becomes 120.
            this.length = this.endAngle - this.startAngle;

            float endX;
            while(this.length < 0.0F) {
                this.length += 360.0F;
            }


            // Start point on the ellipse relative to the centre. The node is moved there before
            // the tween begins.
            float cosX = radius * MathUtil2.cos(MathUtil2.toRadians(startAngle));
            float sinY = this.offsetX * MathUtil2.sin(MathUtil2.toRadians(startAngle));
            endX = radius * MathUtil2.cos(MathUtil2.toRadians(this.endAngle));
            float endY = this.offsetX * MathUtil2.sin(MathUtil2.toRadians(endAngle));

            sceneNode2.moveTo(centerX + cosX, centerY + sinY);

            from.set(cosX + centerX, sinY + centerY);
            to.set(centerX + endX, endY + centerY);
            // swap is false, so this only resets progress. start ignores the endX and endY values
            // passed as its length and angle arguments.
            this.start(sceneNode2, endX, endY, false);
            sceneNode2.listener = this;
        }

        // Advances the script right away, even when there is no owner, so the arc runs without
        // blocking the script.
        callback.advance();
    }

    @Override
    public void step(SceneNode2 sceneNode2) {
        // Reversed arcs subtract progress from the start angle; forward arcs add it.
        float angle = reversed ? startAngle - progress : startAngle + progress;
        float cosX = radius * MathUtil2.cos(MathUtil2.toRadians(angle));
        float sinY = this.offsetX * MathUtil2.sin(MathUtil2.toRadians(angle));

        sceneNode2.moveTo(cosX + centerX, sinY + centerY);

        // One degree per step unless duration names a level value. For example, a value of 2
        // advances 2 degrees per step.
        float incrementValue = 1.0F;
        if(this.duration != 0) {
            incrementValue = LevelData.getInstance().getScale(this.duration);
        }

        // Progress grows after the move, so the first step places the node at startAngle.
        this.progress += incrementValue;
    }

    @Override
    public void start(SceneNode2 sceneNode2, float length, float defaultAngle, boolean swap) {
        this.progress = 0.0F;
        // The direction toggles only when swapping, so two swaps restore it.
        this.reversed = swap?!this.reversed:this.reversed;
        if(swap) {
            // swap start and end of the arc
            float previousStart = this.startAngle;
            this.startAngle = endAngle;
            endAngle = previousStart;
            Vector2f temp = this.from;

            from = to;
            to = temp;
        }
    }

    @Override
    public void readExtra(DataReader reader) {
        // The two ids are read as shorts in this order.
        this.startId = reader.readShort();
        this.endId = reader.readShort();
    }
}
