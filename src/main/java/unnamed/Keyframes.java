/*
 * Per-entry keyframe tracks that drive a particle emitter: readFrom fills the settings and all
 * tracks from the stream, applyShake samples the emission rate and origin jitter, and
 * applyTransform then sets up one particle from the tracks. applyShake must run before
 * applyTransform, because the sample time passes between them through static fields that every
 * instance shares. Tracks that are not active mostly fall back to fixed defaults instead of being
 * sampled.
 */
package unnamed;

/**
 * Keyframed value tracks for one emitter entry.
 *
 * resetTracks() resets every track.
 *
 * applyShake(face, t, strength) samples the blur track into the emitter's emitRate and
 * adds the scaled shake tracks to its yaw and pitch offsets (originX, originY).
 *
 * applyTransform(face, particle, t) writes the track values sampled at the time
 * stored by applyShake into the particle fields.
 */
public class Keyframes {

    /**
     * Read as a 16-bit value; getDuration returns it.
     */
    public int duration = 50;

    public float spread = 2.0F;

    public float offset = 0.0F;

    public boolean looping = true;

    public boolean visible = true;

    NoiseTable timeline = new NoiseTable();

    public FloatTrack alphaTrack = new FloatTrack(1.0F);

    public Vec3Track colorTrack = new Vec3Track(
            new Vector3f(1.0F, 1.0F, 1.0F));

    public FloatTrack offsetXTrack = new FloatTrack(0.0F);

    public FloatTrack offsetYTrack = new FloatTrack(0.0F);

    public FloatTrack offsetZTrack = new FloatTrack(0.0F);

    public FloatTrack scaleTrack = new FloatTrack(2.0F);

    public FloatTrack rotationTrack = new FloatTrack(0.0F);

    public FloatTrack rotationXTrack = new FloatTrack(0.0F);

    public FloatTrack rotationYTrack = new FloatTrack(0.0F);

    public FloatTrack skewXTrack = new FloatTrack(0.0F);

    public FloatTrack skewYTrack = new FloatTrack(0.0F);

    public FloatTrack scaleXTrack = new FloatTrack(1.0F);

    public FloatTrack scaleYTrack = new FloatTrack(1.0F);

    public FloatTrack sizeTrack = new FloatTrack(1.0F);

    public FloatTrack widthTrack = new FloatTrack(1.0F);

    public FloatTrack brightnessTrack = new FloatTrack(0.0F);

    public FloatTrack hueTrack = new FloatTrack(1.0F);

    public FloatTrack blurTrack = new FloatTrack(5.0F);

    public FloatTrack pitchTrack = new FloatTrack(0.0F);

    public FloatTrack yawTrack = new FloatTrack(0.0F);

    public FloatTrack shakeYTrack = new FloatTrack(0.0F);

    public FloatTrack shakeXTrack = new FloatTrack(0.0F);

    /**
     * Sampled at the template's tintA and tintG values to give extraB and extraA.
     */
    NoiseTable timelineSecond = new NoiseTable();

    /**
     * Static: set by the last applyShake on any instance and read by applyTransform on every
     * instance, so emitters updated in between change each other's sample time.
     */
    private static float time;

    private static float yaw;

    private static float shakeX;

    private static float shakeY;

    private static float pitch;

    /**
     * Scratch values for the emission direction; being static, they only hold meaning inside one
     * applyTransform call.
     */
    private static float cosYaw;

    private static float sinYaw;

    private static float cosPitch;

    private static float sinPitch;

    private static float dirX;

    private static float dirZ;

    private static float dirY;

    public int getDuration() {
        return this.duration;
    }

    /**
     * Resets all 22 tracks; settings such as duration and spread and the two noise tables are left
     * as they are.
     */
    public void resetTracks() {
        this.alphaTrack.reset();
        this.colorTrack.reset();
        this.offsetXTrack.reset();
        this.offsetYTrack.reset();
        this.offsetZTrack.reset();
        this.scaleTrack.reset();
        this.rotationTrack.reset();
        this.rotationXTrack.reset();
        this.rotationYTrack.reset();
        this.skewXTrack.reset();
        this.skewYTrack.reset();
        this.scaleXTrack.reset();
        this.scaleYTrack.reset();
        this.brightnessTrack.reset();
        this.sizeTrack.reset();
        this.widthTrack.reset();
        this.hueTrack.reset();
        this.blurTrack.reset();
        this.pitchTrack.reset();
        this.yawTrack.reset();
        this.shakeYTrack.reset();
        this.shakeXTrack.reset();
    }

    /**
     * blurTrack is sampled even when inactive. Shake is added to originX and originY rather than
     * replacing them, so it builds up over calls: a shakeX sample of 0.5 with strength 2 moves
     * originX by 1 on every call.
     */
    public void applyShake(ParticleEmitter face, float dt, float strength) {
        face.emitRate = this.blurTrack.evaluate(dt);
        time = dt;
        if (this.shakeXTrack.active) {
            shakeX = this.shakeXTrack.evaluate(dt);
            face.originX += shakeX * strength;
        }
        if (this.shakeYTrack.active) {
            shakeY = this.shakeYTrack.evaluate(dt);
            face.originY += shakeY * strength;
        }
    }

    /**
     * Resets the particle's age and frame counters, then fills its fields from the tracks sampled
     * at the stored time; dt itself is not read.
     */
    public void applyTransform(ParticleEmitter face, Particle particle, float dt) {
        particle.age = 0.0F;
        particle.frameCount = 0;
        particle.extraC = 0.0F;
        particle.extraD = 0.0F;
        float f4 = face.template.effects.tintA;
        // A zero tint skips sampling and gives 0.
        particle.extraB = (f4 == 0.0F) ? 0.0F : this.timelineSecond.evaluate(f4);
        f4 = face.template.effects.tintG;
        particle.extraA = (f4 == 0.0F) ? 0.0F : this.timelineSecond.evaluate(f4);
        if (this.yawTrack.active) {
            yaw = this.yawTrack.evaluate(time);
        } else {
            yaw = 0.0F;
        }
        if (this.pitchTrack.active) {
            pitch = this.pitchTrack.evaluate(time);
        } else {
            pitch = 0.0F;
        }
        // Adding the emitter origin offsets lets the shake from applyShake steer the emission
        // direction.
        pitch += face.originY;
        yaw += face.originX;
        particle.scaleX = yaw;
        sinYaw = MathUtil2.sin(yaw);
        cosYaw = MathUtil2.cos(yaw);
        sinPitch = MathUtil2.sin(pitch);
        cosPitch = MathUtil2.cos(pitch);
        // Unit direction on a sphere: the squares sum to sin²yaw(sin²pitch+cos²pitch)+cos²yaw = 1.
        // With yaw and pitch both 0, dirX and dirY are 0 and dirZ is 1.
        dirX = sinYaw * sinPitch;
        dirZ = cosYaw;
        dirY = sinYaw * cosPitch;
        particle.extraE = face.template.effects.scale;
        particle.extraF = face.template.effects.rotation;
        float f = 0.0F;
        if (this.brightnessTrack.active) {
            f = this.brightnessTrack.evaluate(time);
        }
        // One brightness sample, or 0 when inactive, feeds both maxSpeed and offsetX.
        particle.maxSpeed = f;
        particle.offsetX = f;
        // Sampled without the active check used for most other tracks.
        particle.lifeRemaining = this.hueTrack.evaluate(time);
        particle.rotationSpeed = this.alphaTrack.active ? this.alphaTrack.evaluate(time) : 1.0F;
        particle.scaleBase = particle.rotationSpeed;
        // Colour objects are allocated once per particle and refilled on reuse; endSprite starts
        // as a copy of startSprite, so both begin equal.
        if (particle.startSprite == null) {
            particle.startSprite = new Color3(this.colorTrack.active ? this.colorTrack.evaluate(time)
                    : Vector3f.ONE);
        } else {
            particle.startSprite.set(this.colorTrack.active ? this.colorTrack.evaluate(time)
                    : Vector3f.ONE);
        }
        if (particle.endSprite == null) {
            particle.endSprite = new Color3(particle.startSprite);
        } else {
            particle.endSprite.set(particle.startSprite);
        }
        particle.accelY = this.offsetXTrack.active ? this.offsetXTrack.evaluate(time) : 0.0F;
        particle.velX = this.offsetYTrack.active ? this.offsetYTrack.evaluate(time) : 0.0F;
        particle.fadeX = this.offsetZTrack.active ? this.offsetZTrack.evaluate(time) : 0.0F;
        particle.baseSpeed = particle.fadeX;
        particle.fadeY = this.scaleTrack.active ? this.scaleTrack.evaluate(time) : 1.0F;
        particle.lifeSpeed = particle.fadeY;
        particle.accelX = this.rotationTrack.active ? this.rotationTrack.evaluate(time) : 0.0F;
        // Only a particle with a zero velocity gets the track direction; any other velocity is
        // kept. dirZ goes into the y component, so yaw 0 gives (0, 1, 0), already unit length
        // before normalize.
        if (particle.velocity.x == 0.0F && particle.velocity.y == 0.0F &&
                particle.velocity.z == 0.0F) {
            particle.velocity.set(dirX, dirZ, dirY);
            particle.velocity.normalize();
        }
        particle.driftY = this.rotationYTrack.active ? this.rotationYTrack.evaluate(time) : 0.0F;
        particle.driftX = this.rotationXTrack.active ? this.rotationXTrack.evaluate(time) : 0.0F;
        particle.velZ = this.skewYTrack.active ? this.skewYTrack.evaluate(time) : 0.0F;
        particle.velY = this.skewXTrack.active ? this.skewXTrack.evaluate(time) : 0.0F;
        // The scaleY and scaleX samples, default 1, each fill two fields: alpha with offsetZ, and
        // sizeMultiplier with offsetY.
        particle.alpha = this.scaleYTrack.active ? this.scaleYTrack.evaluate(time) : 1.0F;
        particle.offsetZ = particle.alpha;
        particle.sizeMultiplier = this.scaleXTrack.active ? this.scaleXTrack.evaluate(time) : 1.0F;
        particle.offsetY = particle.sizeMultiplier;
        particle.colorScale = this.widthTrack.active ? this.widthTrack.evaluate(time) : 1.0F;
        particle.alphaScale = this.sizeTrack.active ? this.sizeTrack.evaluate(time) : 1.0F;
    }

    /**
     * Field order is fixed by the stream format; reordering any read shifts every later field.
     */
    public void readFrom(DataReader reader) {
        this.duration = reader.readShort();
        this.spread = reader.readFloat();
        this.offset = reader.readFloat();
        this.looping = reader.readBoolean();
        this.visible = reader.readBoolean();
        this.alphaTrack.readFrom(reader);
        this.colorTrack.readFrom(reader);
        this.offsetXTrack.readFrom(reader);
        this.offsetYTrack.readFrom(reader);
        this.offsetZTrack.readFrom(reader);
        this.scaleTrack.readFrom(reader);
        this.rotationTrack.readFrom(reader);
        this.rotationXTrack.readFrom(reader);
        this.rotationYTrack.readFrom(reader);
        this.skewXTrack.readFrom(reader);
        this.skewYTrack.readFrom(reader);
        this.scaleXTrack.readFrom(reader);
        this.scaleYTrack.readFrom(reader);
        this.brightnessTrack.readFrom(reader);
        this.sizeTrack.readFrom(reader);
        this.widthTrack.readFrom(reader);
        this.hueTrack.readFrom(reader);
        this.blurTrack.readFrom(reader);
        this.pitchTrack.readFrom(reader);
        this.yawTrack.readFrom(reader);
        this.shakeYTrack.readFrom(reader);
        this.shakeXTrack.readFrom(reader);
    }

}
