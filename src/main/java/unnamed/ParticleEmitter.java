/*
 * Simulates and draws a particle effect described by a GameObjectData template. update advances
 * the emitter clock, emits new particles into each Scroller's pooled HandleList while the movement
 * keyframes are active, then runs the template's modifiers and releases expired particles. render
 * samples the template's transform track at the same clock and draws every live particle as one
 * textured, atlas-mapped quad. Because elapsed is shared by both, render shows the state left by
 * the last update; reset returns all pooled particles and zeroes the counters.
 */
package unnamed;

import java.util.Vector;

/**
 * Emitter built from a template, with one Scroller state per body item. The temporary
 * vectors are shared by every call, so update and render must not run concurrently.
 */
public class ParticleEmitter {

	/**
	 * Per-particle scratch values written in render: half extents in world units, and reciprocals
	 * of the particle's frame scale used to scale UVs.
	 */
	float sizeX, sizeY, invFrameHeight, invFrameWidth;
	private float halfSize;
	public float originX;
	public float originY;
	public float emitRate;
	public float x, y;
	public float rotation;
	public Vector particles;
	public GameObjectData template;
	public float scaleX, scaleY;
	Matrix4 matrix; 
	public float elapsed;
	public int emittedCount;
	public boolean visible;
	/**
	 * Scratch vectors reused for every particle: tempA to tempD receive the four quad corners,
	 * axisX and axisY the two scaled axes taken from the Timeline, and tempE the point or
	 * direction being transformed during emission.
	 */
	Vector3f tempA, tempB, tempC, tempD, tempE, cornerBL, cornerBR, cornerTL, cornerTR, tempL, tempK, tempJ, axisX, axisY;
	private Vector3f rotTemp;
	/**
	 * pivotOffset and rotTemp are the scratch outputs of rotateQuad and rotatePoint; their
	 * starting values are overwritten before any use.
	 */
	private Vector2f pivotOffset, quadBR, quadTR, quadBL, quadTL;


	public ParticleEmitter(GameObjectData data) {
		this.scaleX = 1f;
		this.scaleY = 1f;
		this.matrix = new Matrix4();
		this.elapsed = 0f;
		this.emittedCount = 0;
		this.visible = true;
		this.particles = new Vector();
		this.tempA = new Vector3f();
		this.tempB = new Vector3f();
		this.tempC = new Vector3f();
		this.tempD = new Vector3f();
		this.tempE = new Vector3f();
		this.cornerBL = new Vector3f();
		this.cornerBR = new Vector3f();
		this.cornerTL = new Vector3f();
		this.cornerTR = new Vector3f();
		this.tempL = new Vector3f();
		this.tempK = new Vector3f();
		this.tempJ = new Vector3f();
		this.quadBL = new Vector2f();
		this.quadBR = new Vector2f();
		this.quadTL = new Vector2f();
		this.quadTR = new Vector2f();
		this.axisX = new Vector3f();
		this.axisY = new Vector3f();
		this.pivotOffset = new Vector2f(0.5f, 0.5f);
		this.rotTemp = new Vector3f(0.5f, 0.5f, 0f);
		this.template = data;

		// One Scroller is created per body action, so particles and the body's actions stay
		// index-aligned; emitParticles pairs emitters.get(i) with particles.get(i).
		for (int i = 0; i < data.getBody().actions.size(); i++) {
			this.particles.add(new Scroller(this));
		}
	}

	/**
	 * Clears only scrollY, the per-action accumulated time; the fractional emission carry in
	 * scrollX is kept.
	 */
	public void resetTimers() {
		for (int i = 0; i< this.particles.size(); i++) {
			Scroller com = (Scroller) this.particles.get(i);
			com.scrollY = 0;
		}
	}

	/**
	 * The angle argument is the time step here: it advances elapsed, drives emission and ages
	 * every particle.
	 */
	public void update(float delta, float angle) {

		Keyframes moveKeyframes = this.template.getMovement();

		// Without a movement track nothing changes, not even the ageing of existing particles.
		if (moveKeyframes == null)
			return;

		this.elapsed += angle;

		// Emission runs only while elapsed is inside [offset, offset + spread]; before the window,
		// or after it when not looping, existing particles still age but none are emitted.
		boolean keyEnabled = true;
		if (this.elapsed < moveKeyframes.offset) {
			keyEnabled = false;
		} else {

			if (this.elapsed > moveKeyframes.offset + moveKeyframes.spread) {
				if (moveKeyframes.looping) {
					// Looping wraps the clock back into the window: offset 1, spread 2 and elapsed
					// 3.5 give (3.5 + 1) % 3 = 1.5.
					this.elapsed = (this.elapsed + moveKeyframes.offset) % (moveKeyframes.offset + moveKeyframes.spread);
				} else {
					keyEnabled = false;
				}
			}
		}

		if (keyEnabled) {

			moveKeyframes.applyShake(this, this.elapsed - moveKeyframes.offset, angle);
			emitParticles(moveKeyframes, angle);
		}

		MotionController animKeyframes = this.template.getAnimation();
		int particleCount = this.particles.size();
		Vector effectCurves = this.template.sounds.items;

		// The two branches run the same loop; the second also applies every Modifier to each
		// particle before it ages.
		if (this.template.sounds.items.size() == 0) {

			for (int i = 0; i < particleCount; i++) {
				Scroller com = (Scroller) this.particles.get(i);
				HandleList viewList = com.view;
				// applyEvents sees the whole list first; reset must come before hasNext so
				// iteration restarts from the first live particle.
				animKeyframes.applyEvents(viewList);
				viewList.reset();
				while (viewList.hasNext()) {
					Particle sceneInfo = (Particle)viewList.next();
					sceneInfo.update(angle);
					// A particle goes back to the pool once its life drops below zero, and only
					// when the animation's visible flag is set; otherwise expired particles stay
					// in the list.
					if (sceneInfo.lifeRemaining < 0f && animKeyframes.visible) {
						viewList.release(sceneInfo);
					}
				}				
			}


		} else {



			for (int i = 0; i < particleCount; i++) {
				Scroller com = (Scroller) this.particles.get(i);
				HandleList viewList = com.view;
				animKeyframes.applyEvents(viewList);
				viewList.reset();
				while (viewList.hasNext()) {
					Particle sceneInfo = (Particle)viewList.next();
					for (int j = 0; j < effectCurves.size(); j++) {
						Modifier mod = (Modifier)effectCurves.get(j);
						mod.apply(sceneInfo, angle);
					}

					sceneInfo.update(angle);

					if (sceneInfo.lifeRemaining < 0f && animKeyframes.visible) {
						viewList.release(sceneInfo);
					}
				}
			}
		}

	}

	public void render(Timeline renderer, Renderer g) {
		if (!this.visible)
			return;



		// Paired with popMatrix at the end; the Y flip is applied after the optional translation
		// to the timeline's end point.
		g.pushMatrix();

		if (!this.template.enabled) {
			g.translate(renderer.endX, renderer.endY, renderer.endZ);
		}	
		g.scale(1f, -1f, 1f);

		// When enabled, the sampled transform is copied into x, y, rotation and scale so
		// emitParticles bakes it into each new particle; otherwise it is applied to the graphics
		// matrix and moves every particle already alive.
		Transform componentView = (Transform) this.template.getStats().sample(this.elapsed);

		if (this.template.enabled) {	
			x = componentView.posX;
			y = componentView.posY;
			rotation = componentView.rotation;
			scaleX = componentView.scaleX;
			scaleY = componentView.scaleY;
		} else {
			g.translate2D(componentView.posX, componentView.posY);
			g.rotateY(-componentView.rotation);
			g.scale2D(componentView.scaleX, componentView.scaleY);
		}

		TextureInfo effects = this.template.getEffects();
		Material texture = effects.texture;

		BlendState blender = g.getRenderState().getBlendState();

		// Blend factors are reapplied only when they differ from the current state, with the same
		// factor used for color and alpha.
		if (effects.sourceX != blender.getSource() || effects.sourceY != blender.getDestination()) {
			blender.setSourceColor(effects.sourceX);
			blender.setSourceAlpha(effects.sourceX);
			blender.setDestinationColor(effects.sourceY);
			blender.setDestinationAlpha(effects.sourceY);
			blender.applySeparate(g);
		}	

		QuadBatch2 qb = g.useTexturedRenderer();
		// The flush lets already batched quads draw under the previous state before depth writes
		// are disabled and the material changes; depth writes stay off until the closing flush.
		qb.flush();
		g.setDepthWrite(false);
		qb.setMaterial(texture);
		texture.setWrap(effects.smooth ? (byte) 0 : (byte) 1, effects.clamped ? (byte) 0 : (byte) 1);
		// offsetU and offsetV accumulate effects.scale and effects.rotation once per render call,
		// so they grow per drawn frame rather than per update.
		effects.offsetU += effects.scale;
		effects.offsetV += effects.rotation;
		// size of one atlas cell in texture coordinates
		float uC = 1f / effects.columns;
		float vC = 1f / effects.rows;

		int count = this.particles.size();
		for (int i = 0; i < count; i++) {	

			Scroller com = (Scroller) this.particles.get(i);
			HandleList viewList = com.view;				
			int packedColor = 0; 

			viewList.reset();

			while (viewList.hasNext()) {
				Particle sceneInfo = (Particle)viewList.next();

				// Alpha comes from rotationSpeed scaled to 0 to 255 into the top byte, e.g. 0.5
				// gives 127 << 24; the lower bytes come from endSprite's packed color.
				packedColor = ((int) (sceneInfo.rotationSpeed * 255f)) << 24;
				packedColor |= sceneInfo.endSprite.toPacked();

				// Corners are built as plus or minus axisX plus or minus axisY, with axisX scaled
				// by 32 times alpha and axisY by 32 times sizeMultiplier, then all four scaled by
				// half of fadeY; alpha 1 and fadeY 2 put the corners 32 units along axisX.
				float halfWidth = sceneInfo.fadeY * 0.5f;
				halfSize = halfWidth;
				sizeX = (64f * sceneInfo.sizeMultiplier) * 0.5f;
				sizeY = (64f * sceneInfo.alpha) * 0.5f;

				this.axisX.set(renderer.colorFrom);
				this.axisY.set(renderer.colorTo);	

				this.axisX.scale(sizeY);
				this.axisY.scale(sizeX);

				this.tempA.setX(this.axisX.getX() - this.axisY.getX());
				this.tempA.setY(this.axisX.getY() - this.axisY.getY());
				this.tempA.setZ(this.axisX.getZ() - this.axisY.getZ());

				this.tempB.setX(this.axisX.getX() + this.axisY.getX());
				this.tempB.setY(this.axisX.getY() + this.axisY.getY());
				this.tempB.setZ(this.axisX.getZ() + this.axisY.getZ());

				this.tempC.setX(-this.axisX.getX() - this.axisY.getX());
				this.tempC.setY(-this.axisX.getY() - this.axisY.getY());
				this.tempC.setZ(-this.axisX.getZ() - this.axisY.getZ());

				this.tempD.setX(-this.axisX.getX() + this.axisY.getX());
				this.tempD.setY(-this.axisX.getY() + this.axisY.getY());
				this.tempD.setZ(-this.axisX.getZ() + this.axisY.getZ());

				this.tempD.scale(halfSize);
				this.tempC.scale(halfSize);
				this.tempB.scale(halfSize);
				this.tempA.scale(halfSize);	

				invFrameWidth = 1f / sceneInfo.alphaScale;
				invFrameHeight = 1f / sceneInfo.colorScale;

				// Frame indices past the atlas are wrapped when mirrored and clamped otherwise:
				// with 4 columns, 2 rows and depth 1 there are 8 frames, so frame 10 becomes 2 or
				// 7.
				int maxFrames = effects.columns * effects.rows * effects.depth;


				if (sceneInfo.frameCount > maxFrames -1) {
					if (effects.mirrored) {
						sceneInfo.frameCount %= maxFrames;
					} else {
						sceneInfo.frameCount = (short) (maxFrames - 1);
					}
				}

				// Each atlas cell covers depth consecutive frames; frame 5 with depth 1 and 4
				// columns lands in row 1, column 1.
				int row = sceneInfo.frameCount / effects.depth / effects.columns;
				int col = sceneInfo.frameCount / effects.depth % effects.columns;

				// UV corners start centred on the origin so the rotation below spins them about
				// the cell centre before they are moved onto cell (col, row).
				quadBL.set(- uC * 0.5f, - vC * 0.5f); 
				quadBR.set(uC * 0.5f,  - vC * 0.5f);
				quadTR.set(uC * 0.5f, vC * 0.5f);
				quadTL.set(- uC * 0.5f, vC * 0.5f);

				// The UV angle grows linearly with age at rate tintR + extraA, starting from tintB
				// + extraB.
				float rot = sceneInfo.age * (effects.tintR + sceneInfo.extraA) + effects.tintB + sceneInfo.extraB;
				rotateQuad(quadBL, rot);
				rotateQuad(quadBR, rot);
				rotateQuad(quadTR, rot);
				rotateQuad(quadTL, rot);

				quadBL.add((col + .5f) * uC,  (row + .5f) * vC);
				quadBR.add((col + .5f) * uC, (row + .5f) * vC);
				quadTR.add((col + .5f) * uC, (row + .5f) * vC);
				quadTL.add((col + .5f) * uC, (row + .5f) * vC);

				// fadeX is the particle's base angle for its geometry corners, rotated in the XY
				// plane.
				float angle = sceneInfo.fadeX;

				// When the animation's looping flag (align to velocity) is set, the particle's heading
				// is added to its angle.
				if (this.template.getAnimation().looping)
					angle += MathUtil2.atan2(sceneInfo.velocity.y, sceneInfo.velocity.x);


				rotatePoint(tempC, angle);
				rotatePoint(tempD, angle);
				rotatePoint(tempB, angle);
				rotatePoint(tempA, angle);

				// extraC and extraD advance by their rates on every render call and shift the UVs
				// after they are scaled by the reciprocal frame size.
				sceneInfo.extraC += sceneInfo.extraE;
				sceneInfo.extraD += sceneInfo.extraF;

				quadBL.set(sceneInfo.extraC + (quadBL.getX() * invFrameWidth),  sceneInfo.extraD +  quadBL.getY() * invFrameHeight);
				quadBR.set(sceneInfo.extraC + (quadBR.getX() * invFrameWidth),  sceneInfo.extraD +  quadBR.getY() * invFrameHeight);
				quadTR.set(sceneInfo.extraC + (quadTR.getX() * invFrameWidth),  sceneInfo.extraD +  quadTR.getY() * invFrameHeight);
				quadTL.set(sceneInfo.extraC + (quadTL.getX() * invFrameWidth),  sceneInfo.extraD +  quadTL.getY() * invFrameHeight);

				// Corners go out as C (-x-y), D (-x+y), B (+x+y) and A (+x-y) around the
				// particle's displacement, matched to UVs BL, BR, TR and TL; clearing bit 24 keeps
				// the float's exponent bits from all being set, so the packed color cannot become
				// a NaN.
				qb.addQuad(sceneInfo.displacement.getX() + tempC.getX(), sceneInfo.displacement.getY() + tempC.getY(), sceneInfo.displacement.getZ() + tempC.getZ(), quadBL.getX(), quadBL.getY(),
						sceneInfo.displacement.getX() + tempD.getX(), sceneInfo.displacement.getY() + tempD.getY(), sceneInfo.displacement.getZ() + tempD.getZ(), quadBR.getX(), quadBR.getY(), 
						sceneInfo.displacement.getX() + tempB.getX(), sceneInfo.displacement.getY() + tempB.getY(), sceneInfo.displacement.getZ() + tempB.getZ(), quadTR.getX(), quadTR.getY(), 
						sceneInfo.displacement.getX() + tempA.getX(), sceneInfo.displacement.getY() + tempA.getY(), sceneInfo.displacement.getZ() + tempA.getZ(), quadTL.getX(), quadTL.getY(), Float.intBitsToFloat(packedColor & 0xfeffffff));
			}
		}	

		qb.flush();
		g.setDepthWrite(true);

		g.popMatrix();

	}

	/**
	 * Writes the rotated result into pivotOffset first, so both input components are read before
	 * vec is changed.
	 */
	protected void rotateQuad(Vector2f vec, float rad) {

		pivotOffset.setX( (vec.getX() * MathUtil2.cos(rad)) - (vec.getY() * MathUtil2.sin(rad)));
		pivotOffset.setY( (vec.getX() * MathUtil2.sin(rad)) + (vec.getY() * MathUtil2.cos(rad)));		
		vec.copyFrom(pivotOffset);
	}

	/**
	 * Same 2D rotation about the origin; Z passes through unchanged.
	 */
	protected void rotatePoint(Vector3f vec, float rad) {
		rotTemp.setX( (vec.getX() * MathUtil2.cos(rad)) - (vec.getY() * MathUtil2.sin(rad)));
		rotTemp.setY( (vec.getX() * MathUtil2.sin(rad)) + (vec.getY() * MathUtil2.cos(rad)));
		rotTemp.setZ(vec.getZ());
		vec.set(rotTemp);
	}

	protected void emitParticles(Keyframes moveKeyframes, float angle) {

		// Emission continues while the movement track's visible flag is set, or until emittedCount
		// exceeds the track's duration.
		if (moveKeyframes.visible || this.emittedCount <= moveKeyframes.getDuration()) {
			Vector emitters = this.template.body.actions;
			int emitterCount = emitters.size();
			float rate = this.emitRate;

			// When enabled, the emitter's x, y, scale and rotation (in degrees) are composed into
			// matrix, which then maps each new particle's position and velocity.
			if (this.template.enabled) {
				this.matrix.translate(this.x, this.y, 0f);
				this.matrix.scale(this.scaleX, this.scaleY, 1f);
				this.matrix.rotateZ( (float)Math.toRadians(this.rotation));

			} 

			for (int i = 0; i < emitterCount; i++) {

				SceneNode effect = (SceneNode) emitters.get(i);
				Scroller state = (Scroller) this.particles.get(i);
				state.scrollY += angle;
				HandleList viewList = state.view;
				// scrollX carries fractional particles: rate 10, step 0.25 and action scale 1 add
				// 2.5, so two particles are emitted now and 0.5 carries over.
				state.scrollX += this.emitRate * angle * effect.scale;

				if (state.scrollX < 1f)  {
					continue;
				}

				int iterations = (int)state.scrollX;
				int maxParticles = this.template.getMovement().getDuration();

				// The movement duration is also the pool cap; emission stops early when the list
				// reaches it, when acquire returns null, or, for tracks without the visible flag,
				// once emittedCount passes the duration.
				if (viewList.size() < maxParticles) {

					for (int j = 0; j < iterations; j++) {
						if (viewList.size() < maxParticles)  {
							Particle sceneInfo = (Particle) viewList.acquire();

							if (sceneInfo != null) {
								sceneInfo.reset();
								this.emittedCount++;
								effect.render(sceneInfo, state);

								moveKeyframes.applyTransform(this, sceneInfo, 0f);

								if (this.template.enabled) {
									this.tempE.set(sceneInfo.displacement);
									this.matrix.transformPoint(this.tempE, sceneInfo.displacement);

									this.tempE.set(sceneInfo.velocity);

									this.matrix.transformDirectionInPlace(this.tempE);
									sceneInfo.velocity.set(this.tempE);
								}
							} else {
								break;
							}
						} else {
							break;
						}

						if (moveKeyframes.visible) {
							continue;
						}

						if (this.emittedCount <= moveKeyframes.getDuration()) {
							continue;
						}

						break;
					}
				}
				// The whole integer count is subtracted even when fewer particles were emitted, so
				// unspent emissions are dropped rather than carried.
				state.scrollX -= (float) iterations;
			}
		}
	}

	/**
	 * Releases every pooled particle and zeroes the clock, counters, rate and origin; the template
	 * and the x, y, rotation and scale fields are kept.
	 */
	public void reset() {
		this.elapsed = 0;
		for (int i = 0; i < this.particles.size(); i++) {
			Scroller com = (Scroller) this.particles.get(i);
			com.view.releaseAll();
		}
		this.emittedCount = 0;
		this.emitRate = 0;
		this.originX = 0;
		this.originY = 0;
		resetTimers();
	}

	/**
	 * Builds a fresh emitter from the same template; clock, particles and transform fields start
	 * over.
	 */
	public ParticleEmitter copy() {

		ParticleEmitter template = new ParticleEmitter(this.template);	
		return template;	
	}
}
