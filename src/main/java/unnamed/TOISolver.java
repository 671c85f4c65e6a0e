/*
 * Measures how far apart two convex vertex sets are along one axis as both move along their
 * sweeps. solve must come first: it chooses the axis kind from one or two cached index pairs and
 * stores the axis in local coordinates. evaluateIndices then finds, at a given time, the vertices
 * deepest along that axis and their separation, and evaluate re-measures a given index pair at
 * another time. All points live in reused fields, so one instance serves one pair at a time.
 */
package unnamed;

class TOISolver {

	// 0: point to point, 1: face of body A, 2: face of body B
	public byte type;
	/**
	 * Face midpoint in the local frame of the face's body; only kinds 1 and 2 use it.
	 */
	public final Vec2 localPointA = new Vec2();
	/**
	 * The separating axis: a world-space unit vector for kind 0, or the face normal in the face
	 * body's local frame for kinds 1 and 2.
	 */
	public final Vec2 localPointB = new Vec2();
	public SupportSet bodyA;
	public SupportSet bodyB;
	public Sweep motionA;
	public Sweep motionB;

	
	private final Vec2 localVertexA = new Vec2();
	private final Vec2 localVertexB = new Vec2();
	private final Vec2 pointA = new Vec2();
	private final Vec2 pointB = new Vec2();
	private final Vec2 edgeVertexA1 = new Vec2();
	private final Vec2 edgeVertexA2 = new Vec2();
	private final Vec2 normal = new Vec2();
	private final Vec2 edgeVertexB1 = new Vec2();
	private final Vec2 edgeVertexB2 = new Vec2();
	private final Vec2 temp = new Vec2();
	
	private final Transform2D transformA = new Transform2D();
	private final Transform2D transformB = new Transform2D();
	
	private final Vec2 axisA = new Vec2();
	private final Vec2 axisB = new Vec2();
	
	
    /**
     * Works like evaluateIndices but takes the vertex indices as given, so nothing is searched;
     * indexA is ignored for kind 1 and indexB for kind 2.
     */
    public float evaluate(int indexA, int indexB, float time) {
        this.motionA.getTransform(this.transformA, time);
        this.motionB.getTransform(this.transformB, time);
        float separation;
        switch(this.type) {
        case 0:
            // The axis is negated in place to map it into B's frame and negated back on the next
            // line; without the second call the stored axis would flip on every evaluation.
            Rotation2D.rotateTranspose(this.transformA.rotation, this.localPointB, this.axisA);
            Rotation2D.rotateTranspose(this.transformB.rotation, this.localPointB.negate(), this.axisB);
            this.localPointB.negate();
            this.localVertexA.set(this.bodyA.getVertex(indexA));
            this.localVertexB.set(this.bodyB.getVertex(indexB));
            Transform2D.transformPoint(this.transformA, this.localVertexA, this.pointA);
            Transform2D.transformPoint(this.transformB, this.localVertexB, this.pointB);
            separation = Vec2.dot(this.pointB.subtract(this.pointA), this.localPointB);
            break;
        case 1:
            // For a face of A, the normal and the face point move with A's transform, and only B's
            // vertex is measured against them.
            Rotation2D.rotate(this.transformA.rotation, this.localPointB, this.normal);
            Transform2D.transformPoint(this.transformA, this.localPointA, this.pointA);
            Rotation2D.rotateTranspose(this.transformB.rotation, this.normal.negate(), this.axisB);
            this.normal.negate();
            this.localVertexB.set(this.bodyB.getVertex(indexB));
            Transform2D.transformPoint(this.transformB, this.localVertexB, this.pointB);
            separation = Vec2.dot(this.pointB.subtract(this.pointA), this.normal);
            break;
        case 2:
            Rotation2D.rotate(this.transformB.rotation, this.localPointB, this.normal);
            Transform2D.transformPoint(this.transformB, this.localPointA, this.pointB);
            Rotation2D.rotateTranspose(this.transformA.rotation, this.normal.negate(), this.axisA);
            this.normal.negate();
            this.localVertexA.set(this.bodyA.getVertex(indexA));
            Transform2D.transformPoint(this.transformA, this.localVertexA, this.pointA);
            separation = Vec2.dot(this.pointA.subtract(this.pointB), this.normal);
            break;
        default:
            // An unknown kind yields separation 0, and fails the assertion when assertions are
            // enabled.
            assert false;
            separation = 0.0F;
        }
        return separation;
    }

	
    public float solve(MinMaxTracker cache, SupportSet proxyA, Sweep sweepA, SupportSet proxyB, Sweep sweepB, float time) {
        this.bodyA = proxyA;
        this.bodyB = proxyB;
        int count = cache.count;
        // One cached pair means two vertices; with two pairs the face is on B when the A indices
        // match, and on A otherwise.
        assert count > 0 && count < 3;
        this.motionA = sweepA;
        this.motionB = sweepB;
        this.motionA.getTransform(this.transformA, time);
        this.motionB.getTransform(this.transformB, time);
        float separation;
        if (count == 1) {
            this.type = 0;
            this.localVertexA.set(this.bodyA.getVertex(cache.minValues[0]));
            this.localVertexB.set(this.bodyB.getVertex(cache.maxValues[0]));
            Transform2D.transformPoint(this.transformA, this.localVertexA, this.pointA);
            Transform2D.transformPoint(this.transformB, this.localVertexB, this.pointB);
            this.localPointB.set(this.pointB).subtract(this.pointA);
            // The kind 0 axis is the world vector from A's point to B's, normalized, and
            // normalize's return value becomes the separation.
            separation = this.localPointB.normalize();
        } else if (cache.minValues[0] == cache.minValues[1]) {
            // Both cached A indices name the same vertex, so B's two vertices form the face.
            this.type = 2;
            this.edgeVertexB1.set(this.bodyB.getVertex(cache.maxValues[0]));
            this.edgeVertexB2.set(this.bodyB.getVertex(cache.maxValues[1]));
            this.temp.set(this.edgeVertexB2).subtract(this.edgeVertexB1);
            // The edge, turned by Vec2.rotateCw and normalized, becomes B's face normal in B's
            // frame, and the edge midpoint becomes the face point.
            Vec2.rotateCw(this.temp, 1.0F, this.localPointB);
            this.localPointB.normalize();
            Rotation2D.rotate(this.transformB.rotation, this.localPointB, this.normal);
            this.localPointA.set(this.edgeVertexB1).add(this.edgeVertexB2).scale(0.5F);
            Transform2D.transformPoint(this.transformB, this.localPointA, this.pointB);
            this.localVertexA.set(proxyA.getVertex(cache.minValues[0]));
            Transform2D.transformPoint(this.transformA, this.localVertexA, this.pointA);
            this.temp.set(this.pointA).subtract(this.pointB);
            separation = Vec2.dot(this.temp, this.normal);
            // The normal is flipped to point toward the other body: normal (0,1) with A's point 2
            // below the face gives -2, so the normal becomes (0,-1) and the separation 2.
            if (separation < 0.0F) {
                this.localPointB.negate();
                separation = -separation;
            }
        } else {
            // Otherwise the face is A's edge, and only the first cached B vertex is measured.
            this.type = 1;
            this.edgeVertexA1.set(this.bodyA.getVertex(cache.minValues[0]));
            this.edgeVertexA2.set(this.bodyA.getVertex(cache.minValues[1]));
            this.temp.set(this.edgeVertexA2).subtract(this.edgeVertexA1);
            Vec2.rotateCw(this.temp, 1.0F, this.localPointB);
            this.localPointB.normalize();
            Rotation2D.rotate(this.transformA.rotation, this.localPointB, this.normal);
            this.localPointA.set(this.edgeVertexA1).add(this.edgeVertexA2).scale(0.5F);
            Transform2D.transformPoint(this.transformA, this.localPointA, this.pointA);
            this.localVertexB.set(this.bodyB.getVertex(cache.maxValues[0]));
            Transform2D.transformPoint(this.transformB, this.localVertexB, this.pointB);
            this.temp.set(this.pointB).subtract(this.pointA);
            separation = Vec2.dot(this.temp, this.normal);
            if (separation < 0.0F) {
                this.localPointB.negate();
                separation = -separation;
            }
        }

        return separation;
    }

    /**
     * Writes the deepest vertex indices into indices[0] for A and indices[1] for B; a side
     * represented by a face gets -1.
     */
    public float evaluateIndices(int[] indices, float time) {
        this.motionA.getTransform(this.transformA, time);
        this.motionB.getTransform(this.transformB, time);
        float separation;
        switch(this.type) {
        case 0:
            Rotation2D.rotateTranspose(this.transformA.rotation, this.localPointB, this.axisA);
            Rotation2D.rotateTranspose(this.transformB.rotation, this.localPointB.negate(), this.axisB);
            this.localPointB.negate();
            // Each body's support vertex is searched in its own frame: A's along the axis and B's
            // along its negation.
            indices[0] = this.bodyA.findFarthestIndex(this.axisA);
            indices[1] = this.bodyB.findFarthestIndex(this.axisB);
            this.localVertexA.set(this.bodyA.getVertex(indices[0]));
            this.localVertexB.set(this.bodyB.getVertex(indices[1]));
            Transform2D.transformPoint(this.transformA, this.localVertexA, this.pointA);
            Transform2D.transformPoint(this.transformB, this.localVertexB, this.pointB);
            separation = Vec2.dot(this.pointB.subtract(this.pointA), this.localPointB);
            break;
        case 1:
            Rotation2D.rotate(this.transformA.rotation, this.localPointB, this.normal);
            Transform2D.transformPoint(this.transformA, this.localPointA, this.pointA);
            Rotation2D.rotateTranspose(this.transformB.rotation, this.normal.negate(), this.axisB);
            this.normal.negate();
            indices[0] = -1;
            indices[1] = this.bodyB.findFarthestIndex(this.axisB);
            this.localVertexB.set(this.bodyB.getVertex(indices[1]));
            Transform2D.transformPoint(this.transformB, this.localVertexB, this.pointB);
            separation = Vec2.dot(this.pointB.subtract(this.pointA), this.normal);
            break;
        case 2:
            Rotation2D.rotate(this.transformB.rotation, this.localPointB, this.normal);
            Transform2D.transformPoint(this.transformB, this.localPointA, this.pointB);
            Rotation2D.rotateTranspose(this.transformA.rotation, this.normal.negate(), this.axisA);
            this.normal.negate();
            indices[1] = -1;
            indices[0] = this.bodyA.findFarthestIndex(this.axisA);
            this.localVertexA.set(this.bodyA.getVertex(indices[0]));
            Transform2D.transformPoint(this.transformA, this.localVertexA, this.pointA);
            separation = Vec2.dot(this.pointA.subtract(this.pointB), this.normal);
            break;
        default:
            assert false;
            indices[0] = -1;
            indices[1] = -1;
            separation = 0.0F;
        }
        return separation;
    }
	
}
