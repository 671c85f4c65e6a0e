/*
 * Routes update and overlay-render calls by index: 0 goes to BattleScene and 1 to RouteRenderer,
 * and any other index does nothing.
 */
package unnamed;

public class StageDispatcher {
	
	public static void onEvent(int depth, short index, SceneNode2 root) {
		switch(index) {
			case 0:
				BattleScene.tick(depth, index, root);
				break;
			case 1:
				RouteRenderer.onEvent(depth, index, root);
				break;
		}
	}
	
	public static void renderOverlay(Renderer renderer, short index, SceneNode2 root) {
		switch(index) {
			case 0:
				BattleScene.render(renderer, index, root);
				break;
			case 1:
				RouteRenderer.renderOverlay(renderer, index, root);
				break;
		}
	}

}
