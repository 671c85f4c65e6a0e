package unnamed;

/**
 * Computes the distance between two convex shapes using a simplex.
 */
public class ConstraintSolver {

  public static int updateCount = 0;
  public static int stepCount = 0;
  public static int maxIterations = 20;
  private Simplex solver;
  private int[] lastIndexA;
  private int[] lastIndexB;
  private Vec2 scratchA;
  private Vec2 scratchB;
  private Vec2 scratchC;
  private Vec2 scratchD;


  public ConstraintSolver()
  {
    solver = new Simplex();
    lastIndexA = new int[3];
    lastIndexB = new int[3];
    scratchA = new Vec2();
    scratchB = new Vec2();
    scratchC = new Vec2();
    scratchD = new Vec2();
  }

  public final void solve(Keyframe2 outResult, MinMaxTracker outCache, ContactPair pair)
  {

    ConstraintSolver.updateCount++;
    SupportSet stateA = pair.stateA;
    SupportSet stateB = pair.stateB;
    Transform2D state1 = pair.cacheA;
    Transform2D cache2 = pair.cacheB;

    //initialize the simplex
    solver.readCache(outCache, stateA, state1, stateB, cache2);

    // Get simplex vertices as an array.
    SimplexVertex[] vertices = solver.vertices;
    SimplexVertex vertex;

    solver.getClosestPoint(scratchA);
    scratchA.lengthSquared();


    int iter = 0;

    while (iter < ConstraintSolver.maxIterations)
    {
      // Copy simplex so we can identify duplicates.
      int saveCount = solver.count;
      for (int i = 0; i < saveCount; i++)
      {
        lastIndexA[i] = vertices[i].indexA;
        lastIndexB[i] = vertices[i].indexB;
      }

      switch (solver.count)
      {
        case 2:
          solver.solve2();
          break;

        case 3:
          solver.solve3();
          break;
      }

      // Determine if the simplex is full.
      if (solver.count == 3)
      {
        break;
      }

      solver.getClosestPoint(scratchA);
      scratchA.lengthSquared();

      // Get search direction.
      solver.getSearchDirection(scratchB);

      // Ensure the search direction is numerically fit.
      if (scratchB.lengthSquared() < 1.4210855e-14f)
      {
        break;
      }

      // Compute a tentative new simplex vertex using support points.
      // negate flips the search direction in place, so the second call restores it.
      vertex = vertices[solver.count];
      // The support query is made in each shape's local frame, hence the transposed rotation.
      Rotation2D.rotateTranspose(state1.rotation, scratchB.negate(), scratchC);
      vertex.indexA = stateA.findFarthestIndex(scratchC);
      Transform2D.transformPointFast(state1, stateA.getVertex(vertex.indexA), vertex.pointA);

      Rotation2D.rotateTranspose(cache2.rotation, scratchB.negate(), scratchC);
      vertex.indexB = stateB.findFarthestIndex(scratchC);
      Transform2D.transformPointFast(cache2, stateB.getVertex(vertex.indexB), vertex.pointB);

      vertex.difference.set(vertex.pointB).subtract(vertex.pointA);

      // Iteration count is equated to the number of support point calls.
      ++iter;
      ConstraintSolver.stepCount++;

      // Stop if the new vertex repeats one of the previous simplex.
      boolean duplicate = false;
      for (int i = 0; i < saveCount; i++)
      {
        if (vertex.indexA == lastIndexA[i] && vertex.indexB == lastIndexB[i])
        {
          duplicate = true;
          break;
        }
      }

      // A repeated vertex means no progress, so the search stops to avoid cycling.
      if (duplicate)
      {
        break;
      }

      // New vertex is ok and needed.
      solver.count++;
    }

    // maxIterations rises to the largest count seen; since the loop stops at it, it never changes
    // here.
    ConstraintSolver.maxIterations = MathUtil3.maxInt(ConstraintSolver.maxIterations, iter);
    solver.getWitnessPoints(outResult.start, outResult.end);
    outResult.duration = MathUtil3.distance(outResult.start, outResult.end);
    outResult.stepCount = iter;
    solver.writeCache(outCache);

    if (pair.dirty)
    {
      float radiusA = stateA.radius;
      float radiusB = stateB.radius;

      // Radii shrink the distance; the epsilon guards normalising a zero vector.
      if (outResult.duration > radiusA + radiusB && outResult.duration > 1.1920929e-07f)
      {
        // Shapes are still not overlapped.
        // Move the witness points to the inner surface.
        outResult.duration -= radiusA + radiusB;
        this.scratchD.set(outResult.end).subtract(outResult.start);
        scratchD.normalize();
        scratchC.set(scratchD).scale(radiusA);
        outResult.start.add(scratchC);
        scratchC.set(scratchD).scale(radiusB);
        outResult.end.subtract(scratchC);
      }
      else
      {
        // Shapes are overlapped when radii are considered.
        // Move the witness points to the mid point.
        outResult.start.add(outResult.end).scale(0.5f);
        outResult.end.set(outResult.start);
        outResult.duration = 0.0f;
      }
    }
  }
}
