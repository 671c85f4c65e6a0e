package unnamed;

public class Scroller {

	public float scrollX = 0;
	public float scrollY = 0;
	
	public HandleList view;

	public Scroller(Container o) {
		// The handle list capacity comes from the container's bounds.
		view = new HandleList(o.config.getBounds().capacity, RenderPool.getInstance());
	}
}
