/*
 * Static helpers that fit the camera's logical screen into the view with uniform scaling and bars
 * on the longer axis. setViewSize must come before updateFit, which derives the per-axis ratios,
 * the fit mode and the bar offset that toScreen and mapInPlace then use.
 */
package unnamed;

/**
 * 屏幕映射工具
 * 
*/
public class ScreenMapper {
	public static int screenWidth;
	public static int screenHeight;
	public static float scaleRatioX; // 屏幕缩放比例
	public static float scaleRatioY;
	private static int viewWidth;
	private static int viewHeight;
	public Matrix matrix;
	public static Vector2f tmpPoint = new Vector2f();
	public static float fitScaleX;
	public static float fitScaleY;
	public static int fitMode = 0;
	public static float letterboxOffset = 0F;

	public ScreenMapper() {
		matrix = new Matrix();
	}

	public static int getViewWidth() {
		return viewWidth;
	}

	public static Vector2f toScreen(float x, float y) {
		switch (fitMode) {
		case 2:
			x = (x - letterboxOffset) * fitScaleX;
			break;

		case 1:
			y = (y - letterboxOffset) * fitScaleY;
			break;
		}
		// Returns the shared tmpPoint, so the next call overwrites the result.
		tmpPoint.set(x, y);
		return tmpPoint;
	}

	public static void setViewSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	/**
	 * Maps in the direction opposite to toScreen. The offset is divided by the ratio of the other
	 * axis.
	 */
	public static void mapInPlace(Vec2 a) {
		switch (fitMode) {
		case 2:
			a.x = a.x * fitScaleX - letterboxOffset / scaleRatioY;
			break;
		case 1:
			a.y = a.y * fitScaleY - letterboxOffset / scaleRatioX;
			break;
		case 0:
			break;
		}
	}

	public static int getViewHeight() {
		return viewHeight;
	}

	public static void updateFit() {
		screenWidth = Config.getInstance().camera.width;
		screenHeight = Config.getInstance().camera.height;
		scaleRatioX = (float) viewWidth / screenWidth;
		scaleRatioY = (float) viewHeight / screenHeight;
		fitScaleX = 1.0F;
		fitScaleY = 1.0F;
		// Mode 0 means equal ratios and no bars; letterboxOffset keeps its old value, but neither
		// mapper reads it in this mode.
		if (scaleRatioX == scaleRatioY) {
			fitMode = 0;
		} else if (scaleRatioX > scaleRatioY) {
			fitMode = 2;
			fitScaleX = scaleRatioX / scaleRatioY;
			letterboxOffset = (viewWidth - (float) screenWidth * scaleRatioY) / 2.0F;
		} else {
			fitMode = 1;
			fitScaleY = scaleRatioY / scaleRatioX;
			letterboxOffset = (viewHeight - (float) screenHeight * scaleRatioX) / 2.0F;
		}
		System.out.println("gap:" + letterboxOffset);
	}

	public static float getFitScaleX() {
		return fitScaleX;
	}

	public static float getFitScaleY() {
		return fitScaleY;
	}
}
