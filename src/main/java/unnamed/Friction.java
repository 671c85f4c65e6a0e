/*
 * Reduces a particle's maxSpeed each step by a fraction that grows with dt and fadeY; drag and
 * scale come from a DataReader.
 */
package unnamed;

public class Friction extends Modifier {

    float accum;
    public float drag = 1.2f;
    public float scale = 1.0f;

    @Override
    public void apply(Particle particle, float dt) {
        if (particle.maxSpeed != 0.0f) {
            this.accum = particle.fadeY * this.scale;
            // With drag 1.2, scale 1, fadeY 0 and dt 0.5, accum is 0.6, so 60% of the speed is
            // removed. With dt 1, accum is 1.2, which is clamped, and the speed drops to 0.
            this.accum = this.drag * dt * (this.accum  + 1.0f);
            if (this.accum > 1.0f) {
                this.accum = 1.0f;
                particle.maxSpeed = 0.0f;
            }
            particle.maxSpeed -= particle.maxSpeed * this.accum;
        }
    }

    public void readFrom(DataReader dataReader) {
        this.drag = dataReader.readFloat();
        this.scale = dataReader.readFloat();
    }

}
