/*
 * Type-9 link node that reads four short offsets and two floats after the base fields. build
 * scales the start offset by the start actor's scale and the end offset by the end actor's scale;
 * for example, startX 10 at scaleX 0.5 gives 5.
 */
package unnamed;

public class OffsetNode extends NodeBase {
	public int startX;
	public int startY;
	public int endX;
	public int endY;
	public float offsetX = 0.0F;
	public float offsetY = 0.0F;

	@Override
	public int getType() {
		return 9;
	}

	@Override
	public EventSlot build(Game context, SpriteGroup title) {
		BoundsState mb = new BoundsState();
		// bind must run first because it sets startEntity and endEntity, which are used below.
		super.bind(mb, title);

		mb.position.set(
				this.startX * this.startEntity.getScaleX(),
				this.startY * this.startEntity.getScaleY());

		mb.scale.set(this.endX * this.endEntity.getScaleX(),
				this.endY * this.endEntity.getScaleY());

		mb.width = this.offsetX;
		mb.height = this.offsetY;
		return mb;
	}

	@Override
	public void readFrom(DataReader r) {
		super.readFrom(r);
		this.startX = r.readShort();
		this.startY = r.readShort();
		this.endX = r.readShort();
		this.endY = r.readShort();
		this.offsetX = r.readFloat();
		this.offsetY = r.readFloat();
	}
}
