/*
 * Holds a named asset's behavior and effect entries in growable vectors; byName does no lookup
 * here and hands creation to the graphics factory's createShader.
 */
package unnamed;

import java.util.Vector;

public abstract class Asset {
	public Vector behaviors;
	public Vector effects;
	public String name;
	private Vector pending;

	public Asset(String name) {
		this.behaviors = new Vector();
		this.effects = new Vector();
		this.pending = new Vector();
		this.name = name;
	}

	public static Asset byName(String id) {
        return GraphicsFactory.getInstance().createShader(id);
	}

	public void addBehavior(NamedEntry entry) {
		this.behaviors.add(entry);
	}

	public void addEffect(NamedKey effect) {
		this.effects.add(effect);
	}
}
