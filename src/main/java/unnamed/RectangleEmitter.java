/*
 * Emission shape in the form of a rotated rectangle. update rebuilds the keyframes: modes 0 to 2
 * produce a timed path around the outline, and mode 3 scatters points over the filled area. Every
 * mode sets origin to the rectangle's centre. Points go through computeTransform with rotation and
 * are then offset by position plus half the size.
 */
package unnamed;

public class RectangleEmitter extends AnimatedTransform {
	public float width = 100.0F;

	public float height = 100.0F;

	public float rotation = 0.0F;

	@Override
	public void readFrom(DataReader in) {
		// Superclass fields come first, then width, height and rotation as floats.
		super.readFrom(in);
		this.width = in.readFloat();
		this.height = in.readFloat();
		this.rotation = in.readFloat();
	}

	@Override
	public void update(Keyframes frame) {
		// Cleared first so repeated updates don't stack old keys; mode 3 leaves this list empty.
		this.keyframes.keys.removeAllElements();
		float halfWidth = this.width / 2.0F;
		float halfHeight = this.height / 2.0F;
		Vector2f vec;
		float localX;
		switch (this.playMode) {
			case 0:
			case 1:
			case 2:
				// path around the rectangle's outline, one keyframe per corner
				Keyframe frameAdapter = new Keyframe();
				frameAdapter.time = 0F;
				vec = computeTransform(-halfWidth, -halfHeight, this.rotation);
				localX = vec.x + (this.position.x + halfWidth);

				float localY = vec.y + (this.position.y + halfHeight);
				frameAdapter.value = new Vector3f(localX, localY, 0.0F);
				this.keyframes.keys.add(frameAdapter);

				frameAdapter = new Keyframe();
				// Key times follow the perimeter. With width 100 and height 50, the corners fall
				// at 0, 1/6, 1/2, 2/3 and 1 of spread × speed, because the legs alternate height,
				// width, height, width.
				frameAdapter.time = (frame.spread * this.speed * this.height / ((this.height + this.width) * 2.0F));
				vec = computeTransform(-halfWidth, halfHeight, this.rotation);

				localX = vec.x + (this.position.x + halfWidth);

				localY = vec.y + (this.position.y + halfHeight);
				frameAdapter.value = new Vector3f(localX, localY, 0.0F);
				this.keyframes.keys.add(frameAdapter);

				frameAdapter = new Keyframe();
				frameAdapter.time = (frame.spread * this.speed * (this.height + this.width) / ((this.height + this.width) * 2.0F));

				vec = computeTransform(halfWidth, halfHeight, this.rotation);

				localX = vec.x + (this.position.x + halfWidth);

				localY = vec.y + (this.position.y + halfHeight);
				frameAdapter.value = new Vector3f(localX, localY, 0.0F);
				this.keyframes.keys.add(frameAdapter);

				frameAdapter = new Keyframe();
				frameAdapter.time = (frame.spread * this.speed * (2.0F * this.height + this.width) / ((this.height + this.width) * 2.0F));

				vec = computeTransform(halfWidth, -halfHeight, this.rotation);

				localX = vec.x + (this.position.x + halfWidth);

				localY = vec.y + (this.position.y + halfHeight);
				frameAdapter.value = new Vector3f(localX, localY, 0.0F);
				this.keyframes.keys.add(frameAdapter);

				// The fifth key repeats the first corner at the full duration, closing the loop
				// before rebuild.
				frameAdapter = new Keyframe();
				frameAdapter.time = (frame.spread * this.speed);
				vec = computeTransform(-halfWidth, -halfHeight, this.rotation);

				localX = vec.x + (halfWidth + this.position.x);

				localY = vec.y + (halfHeight + this.position.y);
				frameAdapter.value = new Vector3f(localX, localY, 0.0F);
				this.keyframes.keys.add(frameAdapter);
				this.keyframes.rebuild();
				break;
			case 3:
				// The grid is indexed width·y + x. Each cell gets a point with probability speed,
				// and cells not picked stay null.
				this.keyframes.values = new Object[(int) this.width * (int) this.height];

				for (int x = 0; x < (int) this.width; x++) {
					for (int y = 0; y < (int) this.height; y++) {
						if (MathUtil2.random.nextFloat() < this.speed) {
							vec = computeTransform(x - halfWidth, y - halfHeight, this.rotation);
							this.keyframes.values[(int) this.width * y + x] = new Vector3f(
									this.position.x + halfWidth + vec.x,
									vec.y + (this.position.y + halfHeight), 0.0F);
						}
					}
				}

		}

		this.origin.set(this.position.x + this.width / 2.0F, this.position.y + this.height / 2.0F, 0.0F);
	}
}
