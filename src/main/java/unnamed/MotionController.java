/*
 * Holds the animation tracks of a particle template and turns each active track into a modifier
 * that writes it onto particles. readFrom loads three settings and then the tracks in a fixed
 * order, then calls rebuildBehaviors. rebuildBehaviors replaces the modifier list with one entry
 * per active track. applyEvents runs each modifier over every particle in the handle list. Only
 * rebuildBehaviors changes the list, so tracks changed later take effect only after it runs again.
 */
package unnamed;

import java.util.Vector;

/**
 * Animation curves of a template; builds a binder for each active curve.
 */

public class MotionController {


    /**
     * Modifiers for the active tracks, in the order rebuildBehaviors adds them. applyEvents runs
     * them in this order.
     */
    private Vector behaviors = new Vector();
    public FloatTrack alpha = new FloatTrack(1);
    public Vec3Track color = new Vec3Track(new Vector3f(1, 1, 1));
    public FloatTrack rotation = new FloatTrack(0);
    public FloatTrack offsetX = new FloatTrack(0);
    public FloatTrack offsetY = new FloatTrack(0);
    public FloatTrack scaleX = new FloatTrack(1);
    public FloatTrack scaleY = new FloatTrack(1);

    public FloatTrack skewX = new FloatTrack(0);
    public FloatTrack skewY = new FloatTrack(0);
    public FloatTrack pivotX = new FloatTrack(0);
    public FloatTrack pivotY = new FloatTrack(0);

    public FloatTrack opacity = new FloatTrack(1);
    // size
    public FloatTrack width = new FloatTrack(1);
    public FloatTrack height = new FloatTrack(1);
    public FloatTrack depth = new FloatTrack(1);

    public FloatTrack originX = new FloatTrack(0);
    public FloatTrack originY = new FloatTrack(0);
    public FloatTrack originZ = new FloatTrack(0);

    public FloatTrack speed = new FloatTrack(30);

    public boolean visible = true, looping = false;
    public float zoom = 1;

    /**
     * Resets every track in the same order readFrom reads them; the modifier list is left as it
     * is.
     */
    public void resetTracks() {
        alpha.reset();
        color.reset();
        rotation.reset();
        offsetX.reset();
        offsetY.reset();
        scaleX.reset();
        scaleY.reset();
        skewX.reset();
        skewY.reset();
        pivotX.reset();
        pivotY.reset();
        opacity.reset();
        width.reset();
        speed.reset();
        height.reset();
        depth.reset();
        originX.reset();
        originY.reset();
        originZ.reset();
    }

    public void applyEvents(HandleList p) {
        for (int i = 0; i < behaviors.size(); i++) {
            Modifier2 ph = (Modifier2) behaviors.elementAt(i);
            // The handle is reset before each modifier, so every modifier walks all particles from
            // the start. With no active tracks, no particle is touched.
            p.reset();
            while (p.hasNext()) {
                ph.apply((Particle) p.next());
            }
        }
    }

    public void readFrom(DataReader r) {

        // Read order is visible, zoom, looping, then the tracks. speed comes between width and
        // height, so this sequence must match the data exactly.
        visible = r.readBoolean();
        zoom = r.readFloat();
        looping = r.readBoolean();

        alpha.readFrom(r);
        color.readFrom(r);
        rotation.readFrom(r);
        offsetX.readFrom(r);
        offsetY.readFrom(r);
        scaleX.readFrom(r);
        scaleY.readFrom(r);
        skewX.readFrom(r);
        skewY.readFrom(r);
        pivotX.readFrom(r);
        pivotY.readFrom(r);
        opacity.readFrom(r);
        width.readFrom(r);
        speed.readFrom(r);
        height.readFrom(r);
        depth.readFrom(r);
        originX.readFrom(r);
        originY.readFrom(r);
        originZ.readFrom(r);


        rebuildBehaviors();
    }

    public void rebuildBehaviors() {
        // Clears the old list, or creates one if it is null, so calling this again never stacks
        // duplicate modifiers.
        if (behaviors != null) behaviors.removeAllElements();
        else behaviors = new Vector();

        if (alpha.isActive()) behaviors.addElement(new ScaleComponent(this));
        if (scaleY.isActive()) behaviors.addElement(new ValueBinder(this));
        if (color.isActive()) behaviors.addElement(new ViewRenderer2(this));
        if (rotation.isActive()) behaviors.addElement(new ValueBinding(this));
        // For example, an active scaleX adds a ScaleBehavior, which writes the scaleX curve times
        // lifeSpeed into the particle's fadeY.
        if (scaleX.isActive()) behaviors.addElement(new ScaleBehavior(this));
        if (offsetX.isActive()) behaviors.addElement(new ValueTrackingComponent(this));
        if (offsetY.isActive()) behaviors.addElement(new OffsetLayoutNode(this));

        if (speed.isActive()) behaviors.addElement(new PositionTrackerBehavior(this));
        if (skewY.isActive()) behaviors.addElement(new PropertyBinding(this));
        if (skewX.isActive()) behaviors.addElement(new SpriteBinding(this));

        if (pivotX.isActive()) behaviors.addElement(new LinkModifier(this));
        if (pivotY.isActive()) behaviors.addElement(new PrismaticTargetSolver(this));

        if (opacity.isActive()) behaviors.addElement(new ScaleEffectCommand(this));

        // size
        if (width.isActive()) behaviors.addElement(new ScaleModifier(this));
        if (height.isActive()) behaviors.addElement(new TextureBinding(this));
        if (depth.isActive()) behaviors.addElement(new StyleBinding(this));

        if (originX.isActive()) behaviors.addElement(new EntityTargetHandler(this));
        if (originY.isActive()) behaviors.addElement(new ViewBinder(this));
        if (originZ.isActive()) behaviors.addElement(new CirclePathBinder(this));


    }
}
