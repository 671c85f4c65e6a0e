package project.zjsc3d;

import cn.zenvivik.GameAppBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.Config;
import unnamed.FormManager;
import unnamed.GameRenderer;
import unnamed.GameView2;
import unnamed.GlobalConfig;
import unnamed.LevelData;
import unnamed.ViewSettings;

/**
 * Starts the game under Robolectric: MainGame is created, started and resumed; then this thread
 * does the GL thread's part, since Robolectric gives the GLSurfaceView no surface.
 * mvn -q test -Dtest=GameLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dframes=N]
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameLauncher {

	/** The last launch's lifecycle driver (pause, resume, stop...). */
	public static ActivityController<MainGame> activity;

	/**
	 * The activity's launch (create, start, postCreate, resume, visible), then the surface calls.
	 * Each launch on Android is a new process (onDestroy ends it by System.exit), so the statics
	 * that onCreate and onSurfaceCreated test are cleared first, for a start after another; so are the
	 * lists that loading adds to (the forms, the level's shared actors).
	 */
	public static GameRenderer start() {
		// These are cleared so that onCreate and onSurfaceCreated run as on a first start in a new
		// process, not as a second start in the same JVM.
		GameAppBase.instance = null;
		GameView2.renderer = null;
		GameView2.initialized = false;
		// Loading appends to these collections, so a second start would otherwise hold the earlier
		// launch's forms as well.
		FormManager.getInstance().items.removeAllElements();
		FormManager.getInstance().index2.clear();
		FormManager.getInstance().nextForm = null;
		FormManager.getInstance().previousForm = null;
		LevelData.getInstance().extraActions.removeAllElements();
		// This must come before buildActivity, so that each getInstance makes its service with the
		// new activity.
		forgetServices();
		activity = Robolectric.buildActivity(MainGame.class).setup();
		// Runs after setup, the point at which a new process would have its player for this
		// launch's activity.
		newAudio();
		// Robolectric's GLSurfaceView never calls its renderer, so the surface calls are made
		// here, at the 800x480 size of the qualifiers.
		GameView2.renderer.onSurfaceCreated(null, null);
		GameView2.renderer.onSurfaceChanged(null, 800, 480);
		return GameView2.renderer;
	}

	/**
	 * The platform services that the factory made with the last launch's activity (each getInstance keeps its first),
	 * the accelerometer reading ServiceLocator keeps from its first service (a Vector3) and the SDK's account
	 * database, which keeps the first launch's application (a new install has no account).
	 */
	private static void forgetServices() {
		// Only static fields typed as the class itself (its single instance) or as Vector3 are
		// reset; other statics keep their values.
		Class<?>[] services = { unnamed.RenderBackend.class, unnamed.PlatformApi.class, unnamed.EventTracker.class,
				unnamed.Dialer.class, unnamed.LoadingBarBridge.class, unnamed.Settings.class, unnamed.LogSink.class,
				unnamed.ServiceLocator.class, unnamed.AudioSystem.class,
				com.bridetra.platform.single.db.ChannelDatabase.class };
		try {
			for (Class<?> service : services) {
				for (java.lang.reflect.Field field : service.getDeclaredFields()) {
					if (java.lang.reflect.Modifier.isStatic(field.getModifiers())
							&& (field.getType() == service || field.getType() == unnamed.Vector3.class)) {
						field.setAccessible(true);
						// A null receiver is enough for a static field; setAccessible above lets
						// the private ones be written.
						field.set(null, null);
					}
				}
			}
		} catch (IllegalAccessException e) {
			// A reset that fails stops the test, rather than letting it run on an earlier launch's
			// services.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * AudioManager2 makes its player once per process (class init) with that launch's activity, music off and
	 * effects on: a later launch gets its own, as a new process does.
	 */
	private static void newAudio() {
		try {
			// The field is found by name, so renaming it in AudioManager2 breaks this only at run
			// time.
			java.lang.reflect.Field player = unnamed.AudioManager2.class.getDeclaredField("instance");
			player.setAccessible(true);
			player.set(null, unnamed.GraphicsFactory.getInstance().createAudioManager());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// Effects on and music off are the values a new process starts with.
		unnamed.AudioManager2.sfxEnabled = true;
		unnamed.AudioManager2.musicEnabled = false;
		// The stream and sound tables are static; clearing them keeps an earlier launch's ids out
		// of this one.
		unnamed.AudioPlayer.streamIds.clear();
		unnamed.AudioPlayer.loadedSounds.clear();
	}

	/** Draws frames until the loop runs (state 2); returns how many that took. */
	public static int untilRunning(GameRenderer renderer) {
		int drawn = 0;
		// There is no frame limit: if the state never reaches 2, this loop does not end.
		for (; Config.getInstance().state != 2; drawn++) {
			renderer.onDrawFrame(null);
		}
		return drawn;
	}

	/** Draws count frames, as the GL thread would. */
	public static void frames(int count) {
		for (int i = 0; i < count; i++) {
			GameView2.renderer.onDrawFrame(null);
		}
	}

	public static String topForm() {
		FormManager forms = FormManager.getInstance();
		// The top form is the stack's last element; an empty stack gives null.
		return forms.formStack.isEmpty() ? null : ((unnamed.Form) forms.formStack.lastElement()).getLabel();
	}

	@Test
	public void launch() {
		GameRenderer renderer = start();
		ViewSettings view = Config.getInstance().camera;
		System.out.println("view " + GameAppBase.gameView.viewWidth + "x" + GameAppBase.gameView.viewHeight
				+ "; world.bin: origin " + view.originX + "," + view.originY + ", design " + view.width + "x"
				+ view.height + ", step " + view.step + " ms");
		System.out.println("loop running (state 2) after " + untilRunning(renderer) + " frames");
		LevelData level = LevelData.getInstance();
		System.out.println("db.bin: " + level.objects.length + " objects, " + level.imageNames.length + " images, "
				+ level.extraActions.size() + " shared actors, " + level.triggers.length + " triggers");
		System.out.println(FormManager.getInstance().size() + " form(s), on top: " + topForm());
		// The frame count comes from -Dframes, 60 when it is absent.
		int frames = Integer.getInteger("frames", 60);
		long begin = System.currentTimeMillis();
		frames(frames);
		System.out.println(frames + " more frames in " + (System.currentTimeMillis() - begin) + " ms: "
				+ GlobalConfig.level + " steps of " + view.step + " ms, on top: " + topForm());
	}
}
