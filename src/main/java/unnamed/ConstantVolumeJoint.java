/*
 * Keeps the area enclosed by a closed ring of bodies near the area it had at construction, while
 * one distance joint per edge holds the edge lengths. The constructor records the signed rest area
 * from body centres, then either creates the edge joints or adopts the ones supplied in the
 * collection's selection. draw reapplies the impulse stored in impulseSum when warm starting, or
 * zeroes it. process adds a velocity impulse that stops the area changing, handle nudges solver
 * positions back toward the rest area and reports convergence, and onUpdate destroys the edge
 * joints.
 */
package unnamed;

public class ConstantVolumeJoint extends Element {
    private final Body[] bodies;
    private SpringJoint[] distanceJoints;
    private Vec2[] normals;
    private float restArea;
    private float impulseSum = 0.0f;
    private float[] restLengths;
    private Physics world;

    public ConstantVolumeJoint(Physics world, ScrollableList collection) {
        super(world.getFilter(), collection);
        this.world = world;
        // At least three bodies are needed to enclose an area, so a list of two or fewer is
        // rejected.
        if (collection.items.size() <= 2) {
            throw new IllegalArgumentException("You cannot create a constant volume joint with less than three bodies.");
        }
        this.bodies = new Body[collection.items.size()];
        collection.items.copyInto(this.bodies);
        this.restLengths = new float[this.bodies.length];
        // Indices wrap so the last body pairs with the first; restLengths[i] is the centre
        // distance from body i to body i+1.
        for (int i = 0; i < this.restLengths.length; i++) {
            int next;
            if (i == this.restLengths.length - 1) {
                next = 0;
            } else {
                next = i + 1;
            }
            this.restLengths[i] = this.bodies[i].getCenter().minus(this.bodies[next].getCenter()).length();
        }
        // Signed shoelace area, positive for counterclockwise order; e.g. centres
        // (0,0),(1,0),(1,1),(0,1) give cross terms 0, 1, 1, 0, a sum of 2 and an area of 1.
        this.restArea = computeRestArea();
        // A null selection means the edge joints are created here; a selection holding exactly one
        // joint per body is adopted as given; any other size falls through to the exception.
        if (collection.selection == null || collection.selection.size() == collection.items.size()) {
            if (collection.selection == null) {
                // One def is reused for every edge, and each createJoint call receives it before
                // the next iteration overwrites its endpoints.
                RopeLink jointDef = new RopeLink();
                this.distanceJoints = new SpringJoint[this.bodies.length];
                for (int i = 0; i < this.restLengths.length; i++) {
                    int next;
                    if (i == this.restLengths.length - 1) {
                        next = 0;
                    } else {
                        next = i + 1;
                    }
                    jointDef.speed = collection.offsetX;
                    jointDef.elapsed = collection.offsetY;
                    jointDef.active = collection.active;
                    jointDef.setEndpoints(this.bodies[i], this.bodies[next], this.bodies[i].getCenter(), this.bodies[next].getCenter());
                    this.distanceJoints[i] = (SpringJoint) this.world.createJoint(jointDef);
                }
            } else {
                this.distanceJoints = new SpringJoint[collection.selection.size()];
                collection.selection.copyInto(this.distanceJoints);
            }
            // Normals are allocated once here and overwritten by every solveVolume call.
            this.normals = new Vec2[this.bodies.length];
            for (int i = 0; i < this.normals.length; i++) {
                this.normals[i] = new Vec2();
            }
            return;
        }
        throw new IllegalArgumentException("Incorrect joint definition.  Joints have to correspond to the bodies");
    }

    /**
     * Same shoelace sum as computeRestArea, but taken over the solver's current positions, looked
     * up through each body's index.
     */
    private float computeArea(PositionedScalar[] boxArr) {
        float f = 0.0f;
        for (int i = 0; i < this.bodies.length; i++) {
            int next;
            if (i == this.bodies.length - 1) {
                next = 0;
            } else {
                next = i + 1;
            }
            f += (boxArr[this.bodies[i].index].position.x * boxArr[this.bodies[next].index].position.y) - (boxArr[this.bodies[next].index].position.x * boxArr[this.bodies[i].index].position.y);
        }
        return 0.5f * f;
    }

    // Moves the bodies along the averaged edge normals so that the enclosed area returns to the rest area.
    private boolean solveVolume(PositionedScalar[] boxArr) {
        float len;
        float f = 0.0f;
        for (int i = 0; i < this.bodies.length; i++) {
            int next;
            if (i == this.bodies.length - 1) {
                next = 0;
            } else {
                next = i + 1;
            }
            // Edge vector from body i to the next; its normal (dy, -dx)/len points outward for a
            // counterclockwise ring.
            float diffX = boxArr[this.bodies[next].index].position.x - boxArr[this.bodies[i].index].position.x;
            float diffY = boxArr[this.bodies[next].index].position.y - boxArr[this.bodies[i].index].position.y;
            len = MathUtil3.sqrt((diffX * diffX) + (diffY * diffY));
            // Edges shorter than float epsilon use length 1 so the division stays finite; f
            // accumulates the perimeter.
            if (len < 1.1920929E-7f) {
                len = 1.0f;
            }
            this.normals[i].x = diffY / len;
            this.normals[i].y = -diffX / len;
            f += len;
        }
        Vec2 vec2 = owner.newVec2();
        // Half the area error, spread over the perimeter, gives a push distance; e.g. rest area 1,
        // current area 0.9 and perimeter 4 give 0.05 / 4 = 0.0125.
        float computeArea = (this.restArea - computeArea(boxArr)) * 0.5f;
        computeArea /= f;
        boolean solved = true;
        for (int i = 0; i < this.bodies.length; i++) {
            int next;
            if (i == this.bodies.length - 1) {
                next = 0;
            } else {
                next = i + 1;
            }
            // Vertex next is shared by edge i and edge next, so it moves along the sum of both
            // outward normals.
            vec2.set((this.normals[i].x + this.normals[next].x) * computeArea, (this.normals[i].y + this.normals[next].y) * computeArea);
            len = vec2.lengthSquared();
            // len holds a squared length here, so any move longer than 0.2 is scaled down to
            // exactly 0.2.
            if (len > 0.04f) {
                vec2.scale(0.2f / MathUtil3.sqrt(len));
            }
            // Any move longer than 0.005 leaves solved false, so handle returns false for this
            // pass.
            if (len > 2.5E-5f) {
                solved = false;
            }
            boxArr[this.bodies[next].index].position.x += vec2.x;
            boxArr[this.bodies[next].index].position.y += vec2.y;
        }
        owner.setFloatMode(1);
        return solved;
    }

    private float computeRestArea() {
        float f = 0.0f;
        for (int i = 0; i < this.bodies.length; i++) {
            int next;
            if (i == this.bodies.length - 1) {
                next = 0;
            } else {
                next = i + 1;
            }
            f += (this.bodies[i].getCenter().x * this.bodies[next].getCenter().y) - (this.bodies[next].getCenter().x * this.bodies[i].getCenter().y);
        }
        return 0.5f * f;
    }

    @Override
    public void onUpdate() {
        // Every edge joint is removed from the world, whether it was created here or adopted from
        // the selection.
        for (int i = 0; i < this.distanceJoints.length; i++) {
            this.world.destroyJoint(this.distanceJoints[i]);
        }
    }

    @Override
    public void process(ResourceSet resources) {
        int i;
        Transform2[] transform2Arr = resources.layers;
        PositionedScalar[] boxArr = resources.frames;
        Vec2[] vec2Arr = owner.vec2Array(this.bodies.length);
        float f = 0.0f;
        float f2 = 0.0f;
        // d_i (next position minus previous) is the area gradient direction at body i: the sum of
        // cross(v_i, d_i) is twice the area's rate of change, and f sums |d_i|²/mass.
        for (i = 0; i < this.bodies.length; i++) {
            int prev;
            if (i == 0) {
                prev = this.bodies.length - 1;
            } else {
                prev = i - 1;
            }
            int next;
            if (i == this.bodies.length - 1) {
                next = 0;
            } else {
                next = i + 1;
            }
            vec2Arr[i].set(boxArr[this.bodies[next].index].position);
            vec2Arr[i].subtract(boxArr[this.bodies[prev].index].position);
            f += vec2Arr[i].lengthSquared() / this.bodies[i].getMass();
            f2 += Vec2.cross(transform2Arr[this.bodies[i].index].velocity, vec2Arr[i]);
        }
        // Adding 0.5*f3*invMass*(d.y, -d.x) to each velocity changes f2 by 0.5*f3*f when invMass
        // is 1/getMass(), and with f3 = -2*f2/f that is exactly -f2, so the area stops changing;
        // the sum is kept for warm starting.
        float f3 = -2.0f * f2;
        f3 /= f;
        this.impulseSum += f3;
        for (i = 0; i < this.bodies.length; i++) {
            transform2Arr[this.bodies[i].index].velocity.x += (this.bodies[i].invMass * vec2Arr[i].y) * 0.5f * f3;
            transform2Arr[this.bodies[i].index].velocity.y += (this.bodies[i].invMass * -vec2Arr[i].x) * 0.5f * f3;
        }
    }

    @Override
    public boolean handle(ResourceSet resources) {
        // True once every vertex correction in solveVolume stayed within 0.005.
        return solveVolume(resources.frames);
    }

    @Override
    public void draw(ResourceSet resources) {
        int i;
        Transform2[] transform2Arr = resources.layers;
        PositionedScalar[] boxArr = resources.frames;
        Vec2[] vec2Arr = owner.vec2Array(this.bodies.length);
        for (i = 0; i < this.bodies.length; i++) {
            int prev;
            if (i == 0) {
                prev = this.bodies.length - 1;
            } else {
                prev = i - 1;
            }
            int next;
            if (i == this.bodies.length - 1) {
                next = 0;
            } else {
                next = i + 1;
            }
            vec2Arr[i].set(boxArr[this.bodies[next].index].position);
            vec2Arr[i].subtract(boxArr[this.bodies[prev].index].position);
        }
        // When warm starting, the impulse accumulated last step is rescaled by dtRatio and applied
        // along the same directions process uses; otherwise it restarts at zero.
        if (resources.info.warmStarting) {
            this.impulseSum *= resources.info.dtRatio;
            for (i = 0; i < this.bodies.length; i++) {
                transform2Arr[this.bodies[i].index].velocity.x += (this.bodies[i].invMass * vec2Arr[i].y) * 0.5f * this.impulseSum;
                transform2Arr[this.bodies[i].index].velocity.y += (this.bodies[i].invMass * -vec2Arr[i].x) * 0.5f * this.impulseSum;
            }
            return;
        }
        this.impulseSum = 0.0f;
    }
}
