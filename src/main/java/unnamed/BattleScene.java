/*
 * Draws one enemy car model on a turntable. tick lowers the shared yaw on each call. render aims a
 * perspective camera at the origin, builds the car list once through load, and draws the car
 * picked by a level-data slot. It draws that car under a view matrix that lifts it and spins it by
 * yaw, and both methods use the same static state.
 */
package unnamed;

public class BattleScene {

	public static Car[] enemies;
	public static LimbNode camera = new LimbNode();
	public static boolean loaded = false;
	/**
	 * Start angle, read once when the class loads; tick then counts down from it.
	 */
	static float yaw = LevelData.getInstance().getScale(GameConfig.slotAE);
	static Vector3f cameraPos = new Vector3f(0, 80, 290);
	static Vector3f cameraDir = new Vector3f(0, 0, -1);
	static Vector3f cameraUp = new Vector3f(0, 1, 0);
	static Matrix4 viewMatrix = new Matrix4();
	static RenderState renderSettings = new RenderState();

	public static void tick(int depth, short index, SceneNode2 root) {
		yaw -= LevelData.getInstance().getScale(GameConfig.slotAF);
	}

	public static void render(Renderer renderer, short index, SceneNode2 root) {

		renderer.endRender();
		camera.getOutput().setPerspective(30, Config.getInstance().camera.width  / (float) (Config.getInstance().camera.height), 1f, 500000f);
		
		cameraPos.set(LevelData.getInstance().getScale(GameConfig.slotAG), LevelData.getInstance().getScale(GameConfig.slotAH), LevelData.getInstance().getScale(GameConfig.slotAI));
		// the camera looks from its position towards the origin
		cameraDir.set(cameraPos).negate().normalize();
		// The camera keeps this same vector object, so each render's set call above moves it
		// directly.
		camera.position = cameraPos;
		camera.forward = cameraDir;
		camera.up = cameraUp;
		RenderConstants.outlineBrush = camera.computeWorldMatrix();
		
		renderSettings.depthState.flagA = true;
		renderSettings.depthState.flagB = true;

		renderer.setRenderState(renderSettings);
		renderer.setLineWidth(1);
		renderer.endFrame();
		// Builds the enemy list on the first render, before it is indexed below.
		load(root);
		viewMatrix.reset();
		viewMatrix.translate(0, LevelData.getInstance().getScale(GameConfig.slotAJ), 0);
		viewMatrix.rotateY(yaw);
		
		int index2 = (int) LevelData.getInstance().getScale(GameConfig.slotAx);
		
		// An index outside the list prints the slot and falls back to the first car; e.g. 3.7
		// truncates to 3 and needs at least four cars.
		if (index2 < 0 || index2 >= enemies.length) {
			index2 = 0;
			System.out.println(GameConfig.slotAx);
		}
		enemies[index2].applyTransform(renderer, viewMatrix);
	
		renderer.startRender();

	}
	
	public static void load(SceneNode2 root) {
		if (!loaded) {
			enemies = new Car[GameConfig.cameraConfigs.length];
			for (int i = 0; i < enemies.length; i++) {
				CameraConfig carData = GameConfig.cameraConfigs[i];
				carData.loadModels();
				enemies[i] = new Car(carData);
			}
			
			loaded = true;
		}
	}

}
