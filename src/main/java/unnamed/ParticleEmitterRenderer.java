/*
 * Collects triangles into a ShapeBase and draws them as one position-and-colour mesh. Each render
 * call transforms corner points by the renderer's current matrix and appends each corner with its
 * four extra values. flush draws the mesh and resets the shape when the shape reports something
 * queued.
 */
package unnamed;

public class ParticleEmitterRenderer extends Updatable {

    /**
     * Shared scratch vectors are reused by every instance and every call, so a transformed point
     * stays valid only until the next render call.
     */
    public static Vector3f tmpPos1 = new Vector3f();
    public static Vector3f tmpPos2 = new Vector3f();
    public static Vector3f tmpPos3 = new Vector3f();
    public static Vector3f tmpPos4 = new Vector3f();

    public Renderer renderer;
    ShapeBase emitter;
    Mesh particleSystem;

    public ParticleEmitterRenderer(Renderer renderer) {
        this.renderer = renderer;
        // The mesh wraps the type 0 shape. Its transform is a separate new Matrix4, because the
        // points reach the shape already multiplied by the renderer's current matrix.
        this.emitter = ShapeBase.create((byte) 0);
        this.particleSystem = new Mesh((byte) 1, this.emitter, VertexFormat.ofPositionColor());
        this.particleSystem.setTransform(new Matrix4());
    }

    @Override
    public void flush() {
        // Draws only when the shape reports a nonzero state, then resets it so the next batch
        // starts empty.
        if (this.emitter.getState() != 0) {
            this.renderer.drawMesh(this.particleSystem);
            this.emitter.reset();
        }
    }

    public void renderParticles(float fX1, float fY1, float fZ1, float fX2, float fY2, float fZ2, float fX3, float fY3, float fZ3, float param13, float param14, float param15, float param16, float param17, float param18, float param19, float param20,float param21, float param22, float param23, float param24) {
        // The matrix is read once per call, and each corner is transformed in place in its scratch
        // vector.
        Matrix4 transform = this.renderer.getCurrentMatrix();
        ParticleEmitterRenderer.tmpPos1.set(fX1, fY1, fZ1);
        transform.transformPointInPlace(ParticleEmitterRenderer.tmpPos1);
        ParticleEmitterRenderer.tmpPos2.set(fX2, fY2, fZ2);
        transform.transformPointInPlace(ParticleEmitterRenderer.tmpPos2);
        ParticleEmitterRenderer.tmpPos3.set(fX3, fY3, fZ3);
        transform.transformPointInPlace(ParticleEmitterRenderer.tmpPos3);
        // Corners go in as 1, 3, 2, which reverses the argument order. For each corner, the last
        // of its four values goes first: corner one sends param16, then param13, param14 and
        // param15.
        this.emitter.setBounds(ParticleEmitterRenderer.tmpPos1.x, ParticleEmitterRenderer.tmpPos1.y, ParticleEmitterRenderer.tmpPos1.z, param16, param13, param14, param15);
        this.emitter.setBounds(ParticleEmitterRenderer.tmpPos3.x, ParticleEmitterRenderer.tmpPos3.y, ParticleEmitterRenderer.tmpPos3.z, param24, param21, param22, param23);
        this.emitter.setBounds(ParticleEmitterRenderer.tmpPos2.x, ParticleEmitterRenderer.tmpPos2.y, ParticleEmitterRenderer.tmpPos2.z, param20, param17, param18, param19);
    }

    public void renderParticlesExtended(float fX1, float fY1, float fZ1, float fX2, float fY2, float fZ2, float fX3, float fY3, float fZ3, float fX4, float fY4, float fZ4, float param16, float param17, float param18, float param19, float param20,float param21, float param22, float param23, float param24, float param25, float param26, float param27, float param28, float param29, float param30, float param31) {
        Matrix4 transform = this.renderer.getCurrentMatrix();
        ParticleEmitterRenderer.tmpPos1.set(fX1, fY1, fZ1);
        transform.transformPointInPlace(ParticleEmitterRenderer.tmpPos1);
        ParticleEmitterRenderer.tmpPos2.set(fX2, fY2, fZ2);
        transform.transformPointInPlace(ParticleEmitterRenderer.tmpPos2);
        ParticleEmitterRenderer.tmpPos3.set(fX3, fY3, fZ3);
        transform.transformPointInPlace(ParticleEmitterRenderer.tmpPos3);
        ParticleEmitterRenderer.tmpPos4.set(fX4, fY4, fZ4);
        transform.transformPointInPlace(ParticleEmitterRenderer.tmpPos4);
        // The quad becomes six vertices forming two triangles, (1,3,2) and (1,4,3), which share
        // the diagonal from corner 1 to corner 3. Each shared corner repeats the same four values
        // with its position.
        this.emitter.setBounds(ParticleEmitterRenderer.tmpPos1.x, ParticleEmitterRenderer.tmpPos1.y, ParticleEmitterRenderer.tmpPos1.z, param19, param16, param17, param18);
        this.emitter.setBounds(ParticleEmitterRenderer.tmpPos3.x, ParticleEmitterRenderer.tmpPos3.y, ParticleEmitterRenderer.tmpPos3.z, param27, param24, param25, param26);
        this.emitter.setBounds(ParticleEmitterRenderer.tmpPos2.x, ParticleEmitterRenderer.tmpPos2.y, ParticleEmitterRenderer.tmpPos2.z, param23, param20, param21, param22);
        this.emitter.setBounds(ParticleEmitterRenderer.tmpPos1.x, ParticleEmitterRenderer.tmpPos1.y, ParticleEmitterRenderer.tmpPos1.z, param19, param16, param17, param18);
        this.emitter.setBounds(ParticleEmitterRenderer.tmpPos4.x, ParticleEmitterRenderer.tmpPos4.y, ParticleEmitterRenderer.tmpPos4.z, param31, param28, param29, param30);
        this.emitter.setBounds(ParticleEmitterRenderer.tmpPos3.x, ParticleEmitterRenderer.tmpPos3.y, ParticleEmitterRenderer.tmpPos3.z, param27, param24, param25, param26);
    }

}
