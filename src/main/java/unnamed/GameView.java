/*
 * Holds screen size and a camera node that feeds a render pipeline; nodes submitted through
 * setRootNode are drawn by render via the pipeline.
 */
package unnamed;

public class GameView {

	public int maxWidth = 1000;
	public int maxHeight = 1000;

	public int screenWidth = 800;
	public int screenHeight = 480;
	private byte state = 0;

	public LimbNode camera = new LimbNode();

	public RenderPipeline scene = new RenderPipeline(camera);

	private void onResize() {

	}

	/**
	 * The size and the resize hook change only when a dimension differs.
	 */
	public void setScreenSize(int width, int height) {
		if (width != screenWidth || height != screenHeight) {
			screenWidth = width;
			screenHeight = height;
			onResize();
		}
	}

	/**
	 * The aspect ratio comes from the current screen size, for example 800 / 480 ≈ 1.667.
	 */
	public void setPerspective(int fov, int near, int far) {
		camera.getOutput().setPerspective(fov,
				((float) screenWidth / (float) screenHeight), near, far);
	}

	public void render(Renderer renderer) {

		scene.renderAll();

	}

	public void setRootNode(SceneNode2 node) {
		scene.submit(node);
	}

	public LimbNode getRenderer() {

		return this.camera;
	}

	/**
	 * Publishes the camera's world matrix into RenderConstants.outlineBrush.
	 */
	public void syncTimer() {
		RenderConstants.outlineBrush = camera.computeWorldMatrix();

	};

}
