/*
 * Type-30 renderer that draws its sprite with an entity index taken from flag-variable chunk
 * moduleId. The entry is chosen by the level scale at textureId, taken modulo the chunk size.
 * loadContent sends the same moduleId and scale pair to triggerEvent.
 */
package unnamed;

public class ModuleElement extends ModelRenderer {
	public int moduleId;

	public ProxyEntity sprite;

	public ModuleElement() {
	}

	@Override
	public int getType() {
		return 30;
	}

	@Override
	public void readFrom(DataReader r) {
		super.readFrom(r);
		moduleId = r.readInt();
		sprite = (ProxyEntity) SceneNode2.createFromStream(r);
	}

	@Override
	public void draw(Renderer dc) {
		ObjectArray list = LevelData.getInstance().flagVars.getChunk(moduleId);
		// The chunk must be non-empty; for example, scale 7 with 3 entries selects entry 1.
		Object obj = list.get(((int) LevelData.getInstance().getScale(
				textureId))
				% list.size);
		if (obj != null) {

			short status = ((Short) obj).shortValue();
			sprite.entityIndex = status;
			sprite.drawNode(dc);
		} else {
			System.out.println("error : moudle is null");
		}
	}

	@Override
	public SceneNode2 copy() {
		return null;
	}

	public void setTime(int depth) {
		super.setTime(depth);
		sprite.setTime(depth);
	}

	@Override
	public void loadContent() {
		LevelData
				.getInstance()
				.triggerEvent(
						(short) moduleId,
						(short) LevelData.getInstance().getScale(
								textureId));
	}
}
