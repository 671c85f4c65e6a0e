package unnamed;

import java.util.Vector;

/**
 * Animation curves of a template; builds a binder for each active curve.
 */

public class Template {


    private Vector behaviors = new Vector();
    public Curve alpha = new Curve(1);
    public Vec3Track color = new Vec3Track(new Vector3f(1, 1, 1));
    public Curve rotation = new Curve(0);
    public Curve offsetX = new Curve(0);
    public Curve offsetY = new Curve(0);
    public Curve scaleX = new Curve(1);
    public Curve scaleY = new Curve(1);

    public Curve skewX = new Curve(0);
    public Curve skewY = new Curve(0);
    public Curve pivotX = new Curve(0);
    public Curve pivotY = new Curve(0);

    public Curve opacity = new Curve(1);
    // size
    public Curve width = new Curve(1);
    public Curve height = new Curve(1);
    public Curve depth = new Curve(1);

    public Curve originX = new Curve(0);
    public Curve originY = new Curve(0);
    public Curve originZ = new Curve(0);

    public Curve speed = new Curve(30);

    public boolean visible = true, looping = false;
    public float zoom = 1;

    /**
     * Clears every track, the same set that readFrom fills; skew, pivot and origin curves are
     * included so no stale keys survive a reload.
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

    /**
     * Runs each active binder over every render state in the list; the list is rewound before each
     * binder, so one binder's pass never starts where the last one stopped.
     */
    public void applyEvents(HandleList p) {
        for (int i = 0; i < behaviors.size(); i++) {
            Binder ph = (Binder) behaviors.elementAt(i);
            p.reset();
            while (p.hasNext()) {
                ph.apply((RenderState) p.next());
            }
        }
    }

    /**
     * The order of reads is the stream format: flags and zoom first, then the tracks, with speed
     * read between width and height.
     */
    public void readFrom(DataReader r) {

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
        // Speed sits between width and height in the stream; moving this call shifts every later
        // track.
        speed.readFrom(r);
        height.readFrom(r);
        depth.readFrom(r);
        originX.readFrom(r);
        originY.readFrom(r);
        originZ.readFrom(r);


        // Binders depend on which tracks are active, so they must be rebuilt after the tracks are
        // read.
        rebuildBehaviors();
    }

    /**
     * Only active tracks get a binder, so applyEvents costs nothing for tracks left at their
     * default.
     */
    public void rebuildBehaviors() {
        if (behaviors != null) behaviors.removeAllElements();
        else behaviors = new Vector();

        if (alpha.isActive()) behaviors.addElement(new ScaleComponent(this));
        if (scaleY.isActive()) behaviors.addElement(new ScaleYBinder(this));
        if (color.isActive()) behaviors.addElement(new ViewRenderer2(this));
        if (rotation.isActive()) behaviors.addElement(new ValueBinding(this));
        if (scaleX.isActive()) behaviors.addElement(new ScaleBehavior(this));
        if (offsetX.isActive()) behaviors.addElement(new ValueTrackingComponent(this));
        if (offsetY.isActive()) behaviors.addElement(new OffsetLayoutNode(this));

        if (speed.isActive()) behaviors.addElement(new PositionTrackerBehavior(this));
        if (skewY.isActive()) behaviors.addElement(new PropertyBinding(this));
        if (skewX.isActive()) behaviors.addElement(new SkewXBinder(this));

        if (pivotX.isActive()) behaviors.addElement(new LinkModifier(this));
        if (pivotY.isActive()) behaviors.addElement(new PivotYBinder(this));

        if (opacity.isActive()) behaviors.addElement(new ScaleEffectCommand(this));

        // size
        if (width.isActive()) behaviors.addElement(new ScaleModifier(this));
        if (height.isActive()) behaviors.addElement(new HeightBinder(this));
        if (depth.isActive()) behaviors.addElement(new DepthBinder(this));

        if (originX.isActive()) behaviors.addElement(new EntityTargetHandler(this));
        if (originY.isActive()) behaviors.addElement(new ViewBinder(this));
        if (originZ.isActive()) behaviors.addElement(new CirclePathBinder(this));


    }
}
