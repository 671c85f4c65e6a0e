/*
 * Android GL surface that sets up the game's driver, renderer and input handlers and forwards raw
 * key and touch events to them. The constructor registers a new AndroidDriver as the shared
 * instance, creates the static GameRenderer only on first use, and picks a touch handler by API
 * level; key codes go through the SensorInput key map.
 */
package unnamed;

import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.zenvivik.AndroidDriver;
import cn.zenvivik.GameAppBase;

import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;

public class GameView2 extends GLSurfaceView20 {
	long lastFrameTime = 0;
	public int viewWidth;
	public int viewHeight;
	/**
	 * Static, so one GameRenderer is reused when another view is constructed.
	 */
	public static GameRenderer renderer;
	public boolean running;
	public GameAppBase app;
	public Config gameHelper;
	public SensorInput keyMapper;
	TouchListener inputHandler;
	public unnamed.Renderer drawer;
	boolean wasResumed;
	boolean renderingEnabled;

	AndroidDriver driver;
	public static boolean initialized = false;
	public boolean ready;
	long frameStart;
	public boolean paused;
	long startTime;
	RenderCommands2 scene;
	
	public GameView2(GameAppBase a, ResolutionStrategy strategy) {
		super(a, strategy);
		wasResumed = false;
		renderingEnabled = true;
		System.out.println("new GameViewBase");
		app = a;
		driver = new AndroidDriver();
		AndroidDriver.setInstance(driver);
		if (renderer == null) {
			System.out.println("new GameRenderer");
			renderer = new GameRenderer(this);
		}
		keyMapper = new SensorInput();
		// Build.VERSION.SDK is a string; from API level 5 the newer touch handler is used and
		// multiTouchSupported comes from the package manager's feature list.
		if (Integer.parseInt(Build.VERSION.SDK) >= 5) {
			inputHandler = new TouchInputHandler2();
			TouchInput.multiTouchSupported =a.getPackageManager().hasSystemFeature("android.hardware.touchscreen.multitouch");
		} else {
			inputHandler = new TouchInputHandler(a);
		}
		System.out.println("onGameViewBase");
		startTime = System.currentTimeMillis();
		System.out.println("new GameViewBase");
	}

	public RenderCommands2 getScene() {
		return scene;
	}
	
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Action 1 marks a press and 2 (in onKeyUp) a release; when SensorInput does not consume
		// the key, the platform's default handling runs.
		if (SensorInput.handleKeyEvent(keyMapper.mapKey(paramInt), 1))
			return true;
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	@Override
	public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
		if (SensorInput.handleKeyEvent(this.keyMapper.mapKey(paramInt), 2))
			return true;
		return super.onKeyUp(paramInt, paramKeyEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		// Every touch event is reported as consumed.
		inputHandler.onTouch(paramMotionEvent);
		return true;
	}
}
