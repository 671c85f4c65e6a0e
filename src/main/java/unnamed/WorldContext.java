/*
 * Interface for a world context used by constraint code. It supplies value holders, each with its
 * own mode setter, and hands out Vec2, Mat22, rotation and other temporaries on request, plus the
 * solver.
 */
package unnamed;

public interface WorldContext {

	public ValueHolder floatHolder();

	public void setFloatMode(int i);

	public ValueHolder intHolder();

	public void setIntMode(int i);

	public ValueHolder boolHolder();

	public void setBoolMode(int i);

	public ValueHolder shortHolder();

	public void setShortMode(int i);

	public ValueHolder objectHolder();

	public void setObjectMode(int i);

	public ValueHolder arrayHolder();

	public Vec2[] vec2Array(int size);

	public ValueHolder stateHolder();

	public Vec2 newVec2();

	public Vec3 newVec3();

	public Mat22 newMat22();

	public Matrix3 newMat3();

	public Rotation2D newRotation();

	public RenderContext newSweep();

	public TimeOfImpact newManifold();

	public ConstraintSolver solver();
}
