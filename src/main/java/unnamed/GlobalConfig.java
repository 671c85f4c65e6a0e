/*
 * Keeps process-wide game state in static fields that any code can read or set directly or through
 * the accessors.
 */
package unnamed;

public class GlobalConfig {
	
	public static float zoom = 0;
	public static float panX = 0;
	public static boolean visible = true;
	public static int level = 0;
	public static boolean active = false;
	public static boolean paused = false;
	public static boolean muted = false;
	public static boolean debug = false;
	public static int score = 0;
	
	/**
	 * Strings start empty rather than null.
	 */
	public static String playerName = "";
	public static String sessionId = "";
	public static String label = "";
	
	public static boolean dirty = false;
	/**
	 * @return the zoom
	 */
	public static float getZoom() {
		return zoom;
	}
	
	public static void setVisible(boolean show) {
		visible = show;
	}
	
	/**
	 * @return the panX
	 */
	public static float getPanX() {
		return panX;
	}

	public static void setPaused(boolean isPaused) {
		paused = isPaused;
	}

	public static void setMuted(boolean mute) {
		muted = mute;
	}

	public static boolean isVisible() {
		return visible;
	}

	public static int getLevel() {
		return level;
	}

	public static boolean isActive() {
		// Active only counts while visible: active true with visible false gives false.
		return isVisible() ? active : false;
	}

	public static boolean isMuted() {
		return muted;
	}

}
