/*
 * Emitter shape that lays out points on or inside an ellipse with radii radiusX and radiusY,
 * rotated by offsetAngle and moved to position. update picks a layout by playMode and fills either
 * the keyframes' value array or its key list.
 */
package unnamed;

/// 粒子发射器形状
public class ParticleEmitterShape extends AnimatedTransform {

	public float radiusX; // 半径
	public float radiusY; // 半径
	public float offsetAngle; // 偏移角度

	public ParticleEmitterShape() {
		// 初始化特定值
		this.radiusX = 50.0F;
		this.radiusY = 50.0F;
		this.offsetAngle = 0.0F;
	}

	@Override
	public void readFrom(DataReader in) { // 读取数据
		// 调用父类
		super.readFrom(in);
		// 读取数据
		this.radiusX = in.readFloat();
		this.radiusY = in.readFloat();
		this.offsetAngle = in.readFloat();
	}

	/**
	 * Rebuilds the emission points around position, each rotated by offsetAngle.
	 */
	public void update(Keyframes s) {
		// 原点设为中心点
		this.origin.set(this.position);
		int num;
		float w, angle;
		// 变换方式
		switch (playMode) {
		case 0: {
			if (radiusX > radiusY) {
				w = radiusX;
			} else {
				w = radiusY;
			}
			// Outline mode: the point count grows with the larger radius, e.g. radii 50 and 30
			// give 2 × 51 = 102 points spaced 2π/102 apart.
			num = 2 * ((int) (w) + 1);
			this.keyframes.values = new Object[num];
			float step = ((float) Math.PI * 2.0F) / (float) num;
			Vector2f p;
			for (int i = 0; i < num; i+=1) {
				angle = step * (float) i;
				p = computeTransform(
						radiusX * MathUtil2.sin(angle),
						radiusY * MathUtil2.cos(angle), offsetAngle);
				this.keyframes.values[i] = new Vector3f(p.x
						+ this.position.x, p.y + this.position.y, 0F);
			}
		}
			break;
		case 1:
		case 2: {
			// The count scales with s.spread × speed × samples per unit; num + 1 slots put the
			// last point at angle 2π, on top of the first, closing the loop.
			num = (int) (s.spread * speed * this.keyframes.getSamplesPerUnit());
			this.keyframes.values = new Object[num + 1];
			float step = ((float) Math.PI * 2.0F) / (float) num;
			Vector2f p;
			for (int i = 0; i <= num; i++) {
				angle = step * (float) i;
				p = computeTransform(
						radiusX * MathUtil2.sin(angle),
						radiusY * MathUtil2.cos(angle), offsetAngle);
				this.keyframes.values[i] = new Vector3f(p.x
						+ this.position.x, p.y + this.position.y, 0F);
			}
			this.keyframes.maxKey = s.spread * speed;
		}
			break;
		case 3: {
			this.keyframes.keys.removeAllElements();
			w = 1.0F / radiusX;
			// Fill mode: each integer column dx from radiusX down to -radiusX gets half-height
			// |cos(asin(dx/radiusX))| × radiusY; e.g. radiusX 2, radiusY 10 and dx 1 give about
			// 8.66, so dy runs from 8 down to -8.
			for (int dx = (int) radiusX; dx >= -radiusX; dx -= 1) {
				angle = MathUtil2.asin((float) dx * w);
				float range = radiusY;
				float mid = Math.abs(MathUtil2.cos(angle) * range);
				for (int dy = (int) mid; dy > -mid; dy--) {
					// speed is the chance of keeping each grid point, so a speed of 1 or more
					// keeps all of them.
					if (MathUtil2.random.nextFloat() < speed) {
						Keyframe k = new Keyframe();
						k.time = 0F;
						Vector2f p = computeTransform(dx, dy, offsetAngle);
						k.value = new Vector3f(p.x + this.position.x,
								p.y + this.position.y, 0F);
						this.keyframes.keys.add(k);
					}
				}
			}
			this.keyframes.buildTable();
		}
			break;
		}
	}
}
