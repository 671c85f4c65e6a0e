/*
 * Drives the game loop: step moves a state machine from 0 to 1, a one-time load of the level and
 * forms framed by two loading-bar messages, and then to 2, where it runs fixed ticks of
 * camera.step from an accumulator. render draws the scaled scene, or black until loading finishes.
 * init must run before state 1, because it creates the reader that state 1 hands to FormManager
 * after camera settings were read from it. The constructor stores itself as the static instance.
 */
package unnamed;

public class Config {
	private static Config instance;
	DataReader reader;
	FontRenderer loader;
	ObjectList entities = new ObjectList();
	public ViewSettings camera = new ViewSettings();
	public boolean ready = false;
	public int state = 0;
	String loadingText = "Loading...";
	public int lastDelta = 0;
	public int accumulator = 0;
	int fpsFrames = 0;
	int fpsAccum = 1;
	int fps = 0;

	public Config(GraphicsFactory engine, int width, int height) {
		instance = this;
		GraphicsFactory.setInstance(engine);
		ScreenMapper.setViewSize(width, height);
	}

	public static Config getInstance() {
		return instance;
	}

	public void step(int delta) {
		switch (state) {
		case 0:
			state = 1;
			break;

		case 1:
			LoadingBarBridge.getIns().nativeSendLoadingBarMsg((byte) 0, 1, "",
					false);
			LevelData.getInstance().loadLevel("/db.bin");
			FormManager.getInstance().loadSafely(reader);
			LoadingBarBridge.getIns().nativeSendLoadingBarMsg((byte) 0, 2, "",
					false);
			// The reader is dropped once the forms are read, and only init sets it again.
			reader = null;
			state = 2;
			break;

		case 2:
			// ready makes the next call run exactly one tick: delta becomes one step and any
			// leftover time is discarded.
			if (ready) {
				delta = camera.step;
				accumulator = 0;
				ready = false;
			}
			lastDelta = delta;
			accumulator += lastDelta;

			// Caps catch-up after a long stall: a 600 ms backlog drops to 100, so with a 33 ms
			// step three ticks run instead of eighteen.
			if (accumulator > 500) {
				accumulator = 100;
				System.out.println("at:" + accumulator + " " + lastDelta);
			}

			// run fixed-size steps for the accumulated time
			while (accumulator >= camera.step) {
				accumulator -= camera.step;

				InputState.update();
				TouchInput.dispatchEvents();
				LevelData.getInstance().incrementTimers();
				FormManager.getInstance().switchTo(camera.step);
				KeyInput.advanceFrame();

				BackgroundTask.getInstance().process();
                int count = entities.getSize();
                // Listeners are called from the last index down to the first, each once per tick.
                while(count > 0) {
                	
                	((FrameListener) entities.get(--count)).onFrame(camera.step);
                }

				GlobalConfig.level++;
			}

			break;

		default:
			break;
		}
	}

	public void render(Renderer ga) {
		ga.pushMatrix();
		ga.setClip(0, 0, camera.width, camera.height);
		ga.pushScissor();

		switch (ScreenMapper.fitMode) {
		case 1:
			ga.translate2D(0, ScreenMapper.letterboxOffset);
			ga.scale2D(ScreenMapper.scaleRatioX, ScreenMapper.scaleRatioX);
			break;

		case 2:
			
			ga.translate2D(ScreenMapper.letterboxOffset, 0);
			ga.scale2D(ScreenMapper.scaleRatioY, ScreenMapper.scaleRatioY);

			break;
			
		case 0:
			ga.scale2D(ScreenMapper.scaleRatioX, ScreenMapper.scaleRatioX);
			break;
		}


		ga.startRender();

		if (state != 2) {
			ga.setColor(0xFF000000); //fill black
			ga.flush();

		} else {
			FormManager.getInstance().render(ga);
			
			if (GlobalConfig.isMuted()) {
			fpsFrames++;	
			fpsAccum += GlobalConfig.panX;
			
				if ((fpsFrames % 30) == 0) {
					
					// The average frame time over 30 frames gives fps: a sum of 990 is 33 per
					// frame, and 1000/33 = 30.
					fps = 1000/(fpsAccum/30);
					fpsAccum = 0;
				}
			}
			
		}

		ga.endRender();
		ga.popScissor();
		ga.popMatrix();
	}

	public void init() {
		loader = FontRenderer.fontOf(2);
		loader.initialize();

		reader = new DataReader(WidthData.loadBytes("/world.bin"));
		camera.loadFrom(reader);

		ScreenMapper.updateFit();
	}

	public void onEnter() {

	}

	public void onExit() {
		GraphicsFactory.getInstance().markReady();
	}
}
