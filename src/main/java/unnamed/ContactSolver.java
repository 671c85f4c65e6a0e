package unnamed;

/**
 * Sequential-impulse solver for the contacts of one island (PhysicsSolver). setInput copies the
 * manifolds into position constraints (ContactInfo) and velocity constraints (results), indexed
 * like the contacts. Bodies are reached through their solver index in the positions and
 * velocities arrays.
 */
public class ContactSolver {
	/** Relative normal speed below which restitution is ignored. */
	private static final float velocityThreshold = 1.0f;
	/** Allowed overlap, which keeps contacts stable. */
	private static final float linearSlop = 0.005f;
	/**
	 * One iteration moves a contact at most 0.2 along its normal, so deep overlaps are removed
	 * over several iterations.
	 */
	private static final float maxLinearCorrection = 0.2f;
	/** Fraction of the overlap resolved per position iteration, in the step and in TOI. */
	private static final float baumgarte = 0.2f;
	/**
	 * TOI correction takes 0.75 of the overlap per iteration, against 0.2 in the step.
	 */
	private static final float toiBaumgarte = 0.75f;
	/** Two-point block solving is used only while the block matrix is well conditioned. */
	private static final float maxConditionNumber = 100.0f;

	public SpawnPoint step;
	public PositionedScalar[] positions;
	public Transform2[] velocities;
	public ContactInfo[] constraints = new ContactInfo[0];
	public BoneTrack[] results = new BoneTrack[0];
	public LayoutWidget[] contacts;
	public int count;

	private final Transform2D xfA = new Transform2D();
	private final Transform2D xfB = new Transform2D();
	private final CornerSolver worldManifold = new CornerSolver();
	private final ContactConstraint positionManifold = new ContactConstraint();
	private final Vec2 rA = new Vec2();
	private final Vec2 rB = new Vec2();
	private final Vec2 impulse = new Vec2();
	private final Vec2 rhs = new Vec2();
	private final Vec2 solution = new Vec2();
	private final Vec2 temp = new Vec2();

	/**
	 * Takes the island's contacts and copies what the solver needs from their manifolds, shapes
	 * and bodies. With warm starting, the stored impulses are scaled by the step ratio.
	 */
	public void setInput(ChunkData def) {
		step = def.spawn;
		count = def.count;
		positions = def.positions;
		velocities = def.velocities;
		contacts = def.constraints;

		// The arrays only grow, to at least double, and keep their objects: length 4 with count 5
		// gives 8, length 0 with count 3 gives 3.
		if (constraints.length < count) {
			ContactInfo[] oldConstraints = constraints;
			BoneTrack[] oldResults = results;
			constraints = new ContactInfo[MathUtil3.maxInt(oldConstraints.length * 2, count)];
			results = new BoneTrack[constraints.length];
			System.arraycopy(oldConstraints, 0, constraints, 0, oldConstraints.length);
			System.arraycopy(oldResults, 0, results, 0, oldResults.length);
			for (int i = oldConstraints.length; i < constraints.length; i++) {
				constraints[i] = new ContactInfo();
				results[i] = new BoneTrack();
			}
		}

		for (int i = 0; i < count; ++i) {
			LayoutWidget contact = contacts[i];
			Node fixtureA = contact.getStartAnchor();
			Node fixtureB = contact.getEndAnchor();
			Body bodyA = fixtureA.getOwner();
			Body bodyB = fixtureB.getOwner();
			StateSnapshot manifold = contact.getRows();
			int pointCount = manifold.count;
			// Every contact passed in has at least one point.
			assert (pointCount > 0);

			BoneTrack vc = results[i];
			vc.friction = contact.weight;
			vc.restitution = contact.minSize;
			vc.tangentSpeed = contact.cachedSize;
			vc.indexA = bodyA.index;
			vc.indexB = bodyB.index;
			vc.invMassA = bodyA.invMass;
			vc.invMassB = bodyB.invMass;
			vc.invInertiaA = bodyA.invInertia;
			vc.invInertiaB = bodyB.invInertia;
			vc.contactIndex = i;
			vc.count = pointCount;
			vc.matrix.setZero();
			vc.normalMass.setZero();

			ContactInfo pc = constraints[i];
			pc.indexA = bodyA.index;
			pc.indexB = bodyB.index;
			pc.invMassA = bodyA.invMass;
			pc.invMassB = bodyB.invMass;
			pc.localCenterA.set(bodyA.sweep.localCenter);
			pc.localCenterB.set(bodyB.sweep.localCenter);
			pc.invInertiaA = bodyA.invInertia;
			pc.invInertiaB = bodyB.invInertia;
			pc.localNormal.set(manifold.first);
			pc.localPoint.set(manifold.second);
			pc.pointCount = pointCount;
			pc.marginA = fixtureA.getShape().scale;
			pc.marginB = fixtureB.getShape().scale;
			pc.type = manifold.mode;

			for (int j = 0; j < pointCount; j++) {
				PhysicsState cp = manifold.slots[j];
				ContactData vcp = vc.tracks[j];
				if (step.warmStarting) {
					// The slot's angle and angularVelocity hold the impulses endStep kept, scaled
					// by dtRatio. Without warm starting every point starts at zero.
					vcp.normalImpulse = step.dtRatio * cp.angle;
					vcp.tangentImpulse = step.dtRatio * cp.angularVelocity;
				} else {
					vcp.normalImpulse = 0.0f;
					vcp.tangentImpulse = 0.0f;
				}
				vcp.anchorA.setZero();
				vcp.anchorB.setZero();
				vcp.normalMass = 0.0f;
				vcp.tangentMass = 0.0f;
				vcp.velocityBias = 0.0f;
				pc.points[j].set(cp.position);
			}
		}
	}

	/**
	 * Puts into xf the body transform whose centre of mass is at center.
	 */
	private void setTransform(Transform2D xf, Vec2 center, float angle, Vec2 localCenter) {
		xf.rotation.setAngle(angle);
		// position = center - R·localCenter: angle 0, localCenter (1, 0) and center (3, 2) give
		// (2, 2).
		xf.position.x = center.x - (xf.rotation.cos * localCenter.x - xf.rotation.sin * localCenter.y);
		xf.position.y = center.y - (xf.rotation.sin * localCenter.x + xf.rotation.cos * localCenter.y);
	}

	/**
	 * World normal, anchors, effective masses and restitution bias of every point, from the
	 * current positions. A well-conditioned two-point contact gets the block matrix.
	 */
	public void beginStep() {
		for (int i = 0; i < count; ++i) {
			BoneTrack vc = results[i];
			ContactInfo pc = constraints[i];
			StateSnapshot manifold = contacts[vc.contactIndex].getRows();

			int indexA = vc.indexA;
			int indexB = vc.indexB;
			float mA = vc.invMassA;
			float mB = vc.invMassB;
			float iA = vc.invInertiaA;
			float iB = vc.invInertiaB;

			Vec2 cA = positions[indexA].position;
			Vec2 vA = velocities[indexA].velocity;
			float wA = velocities[indexA].angularVelocity;
			Vec2 cB = positions[indexB].position;
			Vec2 vB = velocities[indexB].velocity;
			float wB = velocities[indexB].angularVelocity;

			setTransform(xfA, cA, positions[indexA].angle, pc.localCenterA);
			setTransform(xfB, cB, positions[indexB].angle, pc.localCenterB);
			worldManifold.computeEdgeCorners(manifold, xfA, pc.marginA, xfB, pc.marginB);

			Vec2 normal = vc.normal;
			normal.set(worldManifold.direction);
			// The tangent is the normal turned clockwise, so (0, 1) gives (1, 0); warmStart and
			// stepIteration use the same tangent.
			float tangentX = normal.y;
			float tangentY = -normal.x;

			for (int j = 0; j < vc.count; ++j) {
				ContactData vcp = vc.tracks[j];
				vcp.anchorA.set(worldManifold.corners[j]).subtract(cA);
				vcp.anchorB.set(worldManifold.corners[j]).subtract(cB);
				Vec2 a = vcp.anchorA;
				Vec2 b = vcp.anchorB;

				float rnA = a.x * normal.y - a.y * normal.x;
				float rnB = b.x * normal.y - b.y * normal.x;
				float kNormal = mA + mB + iA * rnA * rnA + iB * rnB * rnB;
				// When both inverse masses and inertias are zero, no impulse is applied and
				// nothing is divided by zero.
				vcp.normalMass = kNormal > 0.0f ? 1.0f / kNormal : 0.0f;

				float rtA = a.x * tangentY - a.y * tangentX;
				float rtB = b.x * tangentY - b.y * tangentX;
				float kTangent = mA + mB + iA * rtA * rtA + iB * rtB * rtB;
				vcp.tangentMass = kTangent > 0.0f ? 1.0f / kTangent : 0.0f;

				// Restitution applies only to a closing speed above the threshold.
				vcp.velocityBias = 0.0f;
				// Relative velocity of B against A at the point, with each body's angular part.
				float dvx = vB.x - wB * b.y - vA.x + wA * a.y;
				float dvy = vB.y + wB * b.x - vA.y - wA * a.x;
				float vRel = normal.x * dvx + normal.y * dvy;
				// With threshold 1 and restitution 0.5, closing at -3 gives a bias of 1.5 and
				// closing at -0.5 gives none.
				if (vRel < -velocityThreshold) {
					vcp.velocityBias = -vc.restitution * vRel;
				}
			}

			if (vc.count == 2) {
				ContactData vcp1 = vc.tracks[0];
				ContactData vcp2 = vc.tracks[1];
				float rn1A = Vec2.cross(vcp1.anchorA, normal);
				float rn1B = Vec2.cross(vcp1.anchorB, normal);
				float rn2A = Vec2.cross(vcp2.anchorA, normal);
				float rn2B = Vec2.cross(vcp2.anchorB, normal);
				float k11 = mA + mB + iA * rn1A * rn1A + iB * rn1B * rn1B;
				float k22 = mA + mB + iA * rn2A * rn2A + iB * rn2B * rn2B;
				float k12 = mA + mB + iA * rn1A * rn2A + iB * rn1B * rn2B;
				// The block is kept only while k11² < 100·det. Otherwise only the first point is
				// solved for this step.
				if (k11 * k11 < maxConditionNumber * (k11 * k22 - k12 * k12)) {
					vc.matrix.col1.set(k11, k12);
					vc.matrix.col2.set(k12, k22);
					vc.matrix.invert(vc.normalMass);
				} else {
					// The points are nearly the same: solve one of them.
					vc.count = 1;
				}
			}
		}
	}

	/** Applies the impulses kept from the last step. */
	public void warmStart() {
		for (int i = 0; i < count; ++i) {
			BoneTrack vc = results[i];
			int indexA = vc.indexA;
			int indexB = vc.indexB;
			float mA = vc.invMassA;
			float iA = vc.invInertiaA;
			float mB = vc.invMassB;
			float iB = vc.invInertiaB;
			Vec2 vA = velocities[indexA].velocity;
			float wA = velocities[indexA].angularVelocity;
			Vec2 vB = velocities[indexB].velocity;
			float wB = velocities[indexB].angularVelocity;
			Vec2 normal = vc.normal;
			float tangentX = normal.y;
			float tangentY = -normal.x;

			for (int j = 0; j < vc.count; ++j) {
				ContactData vcp = vc.tracks[j];
				float px = tangentX * vcp.tangentImpulse + normal.x * vcp.normalImpulse;
				float py = tangentY * vcp.tangentImpulse + normal.y * vcp.normalImpulse;
				// Impulse P pushes A by -P and B by +P; each spin changes by its anchor × P.
				wA -= iA * (vcp.anchorA.x * py - vcp.anchorA.y * px);
				vA.x -= px * mA;
				vA.y -= py * mA;
				wB += iB * (vcp.anchorB.x * py - vcp.anchorB.y * px);
				vB.x += px * mB;
				vB.y += py * mB;
			}
			// vA and vB change in place, but wA and wB are locals, so they must be written back.
			velocities[indexA].angularVelocity = wA;
			velocities[indexB].angularVelocity = wB;
		}
	}

	/**
	 * One velocity iteration: friction first, bounded by the normal impulse, then the normal
	 * impulses, solved as a block for two points.
	 */
	public void stepIteration() {
		for (int i = 0; i < count; ++i) {
			BoneTrack vc = results[i];
			int indexA = vc.indexA;
			int indexB = vc.indexB;
			float mA = vc.invMassA;
			float mB = vc.invMassB;
			float iA = vc.invInertiaA;
			float iB = vc.invInertiaB;
			Vec2 vA = velocities[indexA].velocity;
			float wA = velocities[indexA].angularVelocity;
			Vec2 vB = velocities[indexB].velocity;
			float wB = velocities[indexB].angularVelocity;
			Vec2 normal = vc.normal;
			float tangentX = normal.y;
			float tangentY = -normal.x;

			// Friction goes first and is bounded by the normal impulse from the previous
			// iteration.
			for (int j = 0; j < vc.count; ++j) {
				ContactData vcp = vc.tracks[j];
				Vec2 a = vcp.anchorA;
				Vec2 b = vcp.anchorB;
				float dvx = -wB * b.y + vB.x - vA.x + wA * a.y;
				float dvy = wB * b.x + vB.y - vA.y - wA * a.x;
				// tangentSpeed is subtracted, so friction drives the surfaces toward that sliding
				// speed instead of to rest.
				float vt = dvx * tangentX + dvy * tangentY - vc.tangentSpeed;
				float lambda = vcp.tangentMass * (-vt);
				float maxFriction = vc.friction * vcp.normalImpulse;
				// The total is clamped and only the change is applied: friction 0.5 and normal
				// impulse 4 bound it to ±2.
				float newImpulse = MathUtil3.clamp(vcp.tangentImpulse + lambda, -maxFriction, maxFriction);
				lambda = newImpulse - vcp.tangentImpulse;
				vcp.tangentImpulse = newImpulse;
				float px = tangentX * lambda;
				float py = tangentY * lambda;
				vA.x -= px * mA;
				vA.y -= py * mA;
				wA -= iA * (a.x * py - a.y * px);
				vB.x += px * mB;
				vB.y += py * mB;
				wB += iB * (b.x * py - b.y * px);
			}

			if (vc.count == 1) {
				ContactData vcp = vc.tracks[0];
				Vec2 a = vcp.anchorA;
				Vec2 b = vcp.anchorB;
				float dvx = -wB * b.y + vB.x - vA.x + wA * a.y;
				float dvy = wB * b.x + vB.y - vA.y - wA * a.x;
				float vn = dvx * normal.x + dvy * normal.y;
				float lambda = -vcp.normalMass * (vn - vcp.velocityBias);
				// The total normal impulse never goes below 0, so contacts push and never pull.
				float newImpulse = MathUtil3.max(vcp.normalImpulse + lambda, 0.0f);
				lambda = newImpulse - vcp.normalImpulse;
				vcp.normalImpulse = newImpulse;
				float px = normal.x * lambda;
				float py = normal.y * lambda;
				vA.x -= px * mA;
				vA.y -= py * mA;
				wA -= iA * (a.x * py - a.y * px);
				vB.x += px * mB;
				vB.y += py * mB;
				wB += iB * (b.x * py - b.y * px);
			} else {
				// Block solver: the total impulse x = a + d must satisfy x >= 0, vn >= 0 and
				// x * vn = 0. The four cases are tried in turn.
				ContactData cp1 = vc.tracks[0];
				ContactData cp2 = vc.tracks[1];
				Vec2 a = impulse;
				// a is the old total. b folds it in, so K·x + b is the normal speed after total x,
				// minus the bias.
				a.set(cp1.normalImpulse, cp2.normalImpulse);

				float dv1x = -wB * cp1.anchorB.y + vB.x - vA.x + wA * cp1.anchorA.y;
				float dv1y = wB * cp1.anchorB.x + vB.y - vA.y - wA * cp1.anchorA.x;
				float dv2x = -wB * cp2.anchorB.y + vB.x - vA.x + wA * cp2.anchorA.y;
				float dv2y = wB * cp2.anchorB.x + vB.y - vA.y - wA * cp2.anchorA.x;
				float vn1 = dv1x * normal.x + dv1y * normal.y;
				float vn2 = dv2x * normal.x + dv2y * normal.y;

				Vec2 b = rhs;
				b.x = vn1 - cp1.velocityBias;
				b.y = vn2 - cp2.velocityBias;
				Mat22.multiply(vc.matrix, a, temp);
				b.x -= temp.x;
				b.y -= temp.y;

				Vec2 x = solution;
				for (;;) {
					// Case 1: both points touch (vn = 0).
					Mat22.multiply(vc.normalMass, b, x);
					// x = -K⁻¹·b brings both normal speeds to their bias.
					x.x = -x.x;
					x.y = -x.y;
					if (x.x >= 0.0f && x.y >= 0.0f) {
						break;
					}
					// Case 2: only point 1 touches.
					x.x = -cp1.normalMass * b.x;
					x.y = 0.0f;
					// With x.y = 0 the speed at point 2 is k12·x.x + b.y, and it must not be
					// negative.
					vn2 = vc.matrix.col1.y * x.x + b.y;
					if (x.x >= 0.0f && vn2 >= 0.0f) {
						break;
					}
					// Case 3: only point 2 touches.
					x.x = 0.0f;
					x.y = -cp2.normalMass * b.y;
					vn1 = vc.matrix.col2.x * x.y + b.x;
					if (x.y >= 0.0f && vn1 >= 0.0f) {
						break;
					}
					// Case 4: neither touches.
					x.x = 0.0f;
					x.y = 0.0f;
					if (b.x >= 0.0f && b.y >= 0.0f) {
						break;
					}
					// No solution: the impulses stay as they are.
					x.set(a);
					break;
				}

				// When no case holds, x equals a, so d1 and d2 are 0 and nothing changes.
				float d1 = x.x - a.x;
				float d2 = x.y - a.y;
				float p1x = d1 * normal.x, p1y = d1 * normal.y;
				float p2x = d2 * normal.x, p2y = d2 * normal.y;
				vA.x -= mA * (p1x + p2x);
				vA.y -= mA * (p1y + p2y);
				wA -= iA * (cp1.anchorA.x * p1y - cp1.anchorA.y * p1x + cp2.anchorA.x * p2y - cp2.anchorA.y * p2x);
				vB.x += mB * (p1x + p2x);
				vB.y += mB * (p1y + p2y);
				wB += iB * (cp1.anchorB.x * p1y - cp1.anchorB.y * p1x + cp2.anchorB.x * p2y - cp2.anchorB.y * p2x);
				cp1.normalImpulse = x.x;
				cp2.normalImpulse = x.y;
			}

			velocities[indexA].angularVelocity = wA;
			velocities[indexB].angularVelocity = wB;
		}
	}

	/** Keeps the impulses in the manifolds for the next step's warm start. */
	public void endStep() {
		for (int i = 0; i < count; ++i) {
			BoneTrack vc = results[i];
			StateSnapshot manifold = contacts[vc.contactIndex].getRows();
			for (int j = 0; j < vc.count; j++) {
				manifold.slots[j].angle = vc.tracks[j].normalImpulse;
				manifold.slots[j].angularVelocity = vc.tracks[j].tangentImpulse;
			}
		}
	}

	/**
	 * One position iteration; true when no contact overlaps by more than three times the slop.
	 */
	public boolean hasConverged() {
		// Converged when the deepest overlap is under 0.015.
		return solvePositions(-1, -1, baumgarte) >= -3.0f * linearSlop;
	}

	/**
	 * One position iteration for a time-of-impact island, where only the bodies at solver indices
	 * indexA and indexB move; true when no contact overlaps by more than 1.5 times the slop.
	 */
	public boolean solveContact(int indexA, int indexB) {
		// The bar here is 0.0075.
		return solvePositions(indexA, indexB, toiBaumgarte) >= -1.5f * linearSlop;
	}

	/**
	 * Pushes the bodies apart along each point's normal and returns the smallest separation. With
	 * toiIndexA below 0 every body moves; else only the two given ones.
	 */
	private float solvePositions(int toiIndexA, int toiIndexB, float correction) {
		// Starting at 0, the result is never above 0; with no contacts it is 0 and counts as
		// converged.
		float minSeparation = 0.0f;
		for (int i = 0; i < count; ++i) {
			ContactInfo pc = constraints[i];
			int indexA = pc.indexA;
			int indexB = pc.indexB;
			float mA = 0.0f, iA = 0.0f, mB = 0.0f, iB = 0.0f;
			// In TOI mode every other body gets zero mass and stays put.
			if (toiIndexA < 0 || indexA == toiIndexA || indexA == toiIndexB) {
				mA = pc.invMassA;
				iA = pc.invInertiaA;
			}
			if (toiIndexA < 0 || indexB == toiIndexA || indexB == toiIndexB) {
				mB = pc.invMassB;
				iB = pc.invInertiaB;
			}
			Vec2 cA = positions[indexA].position;
			float aA = positions[indexA].angle;
			Vec2 cB = positions[indexB].position;
			float aB = positions[indexB].angle;

			for (int j = 0; j < pc.pointCount; ++j) {
				// The transforms are rebuilt for each point because the previous point moved cA
				// and aA.
				setTransform(xfA, cA, aA, pc.localCenterA);
				setTransform(xfB, cB, aB, pc.localCenterB);
				positionManifold.solveContact(pc, xfA, xfB, j);
				Vec2 normal = positionManifold.normal;
				float separation = positionManifold.separation;
				rA.set(positionManifold.point).subtract(cA);
				rB.set(positionManifold.point).subtract(cB);
				minSeparation = MathUtil3.min(minSeparation, separation);

				// Corrects part of the overlap beyond the slop, at most maxLinearCorrection.
				float c = MathUtil3.clamp(correction * (separation + linearSlop), -maxLinearCorrection, 0.0f);
				float rnA = Vec2.cross(rA, normal);
				float rnB = Vec2.cross(rB, normal);
				float k = mA + mB + iA * rnA * rnA + iB * rnB * rnB;
				float impulse = k > 0.0f ? -c / k : 0.0f;
				float px = normal.x * impulse;
				float py = normal.y * impulse;
				cA.x -= px * mA;
				cA.y -= py * mA;
				aA -= iA * (rA.x * py - rA.y * px);
				cB.x += px * mB;
				cB.y += py * mB;
				aB += iB * (rB.x * py - rB.y * px);
			}
			// Positions move in place through cA and cB, but the angles are locals and are written
			// back here.
			positions[indexA].angle = aA;
			positions[indexB].angle = aB;
		}
		return minSeparation;
	}
}
