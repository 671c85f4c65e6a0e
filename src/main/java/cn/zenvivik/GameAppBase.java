/*
 * Main game activity: builds one OpenGL ES 2.0 GameView2 surface held in static fields and uses it
 * as its content view. It also handles fullscreen setup, the wake lock, Back and Menu key
 * forwarding, audio pausing, MobclickAgent session calls, and starting or stopping InformService.
 * The first instance to run onCreate becomes instance and creates gameView and appInfo; later
 * instances reuse them. onResume acquires the wake lock and onPause releases it, so those two
 * calls must stay paired.
 */
package cn.zenvivik;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.zenvivik.ui.CustomProgressDialog;
import cn.zenvivik.ui.InformData;
import cn.zenvivik.ui.InformService;
import cn.zenvivik.ui.SystemToast;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.backends.android.surfaceview.GdxEglConfigChooser;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;
import com.umeng.analytics.MobclickAgent;

import unnamed.AnalyticsSetup;
import unnamed.AppInfo;
import unnamed.AudioManager2;
import unnamed.Config;
import unnamed.GameView2;
import unnamed.GlobalConfig;
import unnamed.LevelData;

public class GameAppBase extends BaseActivity {
	/**
	 * These static fields are shared by every instance and are set only by the first onCreate.
	 */
	public static AppInfo appInfo;
	public static GameView2 gameView;
	public static GameAppBase instance = null;
	public static boolean isLandscape = false;
	PowerManager powerManager = null;
	/**
	 * Created in onCreate, acquired in onResume and released in onPause.
	 */
	PowerManager.WakeLock wakeLock = null;
	public CustomProgressDialog progressDialog = null;
	public SystemToast toast = null;
	/**
	 * Its colour, depth, stencil and sample settings become the EGL config requested by
	 * createEglConfigChooser.
	 */
	AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();


	/**
	 * The ES 2 client version and the config chooser are set before setRenderer, because
	 * GLSurfaceView rejects those calls after a renderer is attached. The renderer is GameView2's
	 * static one.
	 */
	private GameView2 createGameView(ResolutionStrategy resolutionStrategy) {
		GLSurfaceView.EGLConfigChooser eglChooser = createEglConfigChooser();
		GameView2 view = new GameView2(this, resolutionStrategy);
		view.setEGLContextClientVersion( 2 );
		view.setEGLConfigChooser(eglChooser);
		view.setRenderer(GameView2.renderer);

		return view;
	}

	private GLSurfaceView.EGLConfigChooser createEglConfigChooser() {
		return new GdxEglConfigChooser(config.r, config.g, config.b, config.a,
				config.depth, config.stencil, config.numSamples);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// Back and Menu are always consumed. Only the first ACTION_DOWN with repeat count 0
		// reaches the game, sent as a down and up pair, so key-up events and auto-repeats are
		// dropped.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				|| event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			if (event.getAction() != KeyEvent.ACTION_DOWN
					|| event.getRepeatCount() != 0)
				return true;
			gameView.onKeyDown(event.getKeyCode(), event);
			gameView.onKeyUp(event.getKeyCode(), event);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView, as Android requires.
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE); 
		wakeLock     = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock"); 

		// A later instance skips this block and attaches the existing static gameView instead.
		if (instance == null) {
			instance = this;
			
			gameView = createGameView(new FillResolutionStrategy());
			

			appInfo = new AppInfo(instance);

			AnalyticsSetup.init( instance );
			// Landscape is detected only from the orientation the manifest requests, not from the
			// current screen.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				isLandscape = true;
			}
		} else {
			System.out.println( "ins is not null" );
		}

		gameView.setFocusable( true );
		gameView.setFocusableInTouchMode( true );
		setContentView(gameView);

		System.out.println( "onCreate" );
		progressDialog = new CustomProgressDialog( this );
		progressDialog.setCancelable( false );
		toast  = new SystemToast( this );
		
			// Runs BaseActivity's one-time start-up from onCreate; its started flag keeps the
			// lifecycle onStart from repeating it.
			super.onStart();
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy");
		// The game helper is told to exit before the process ends.
		if (gameView != null && gameView.gameHelper != null) {
			gameView.gameHelper.onExit();
		}

		// Ends the whole process as soon as this activity is destroyed.
		System.exit(0);
		ActivityManager manager = (ActivityManager) getSystemService( Context.ACTIVITY_SERVICE );
		 
		manager.restartPackage( getPackageName() );
	}
	

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("onPause");
		// The paused flag stops audio from being paused twice across repeated onPause calls.
		if (!gameView.paused) {
			AudioManager2.getInstance().pause();
			gameView.paused = true;
			gameView.running = false;
		}
		MobclickAgent.onPause( this );
		// Releases the lock taken in onResume.
		wakeLock.release();
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume");
		gameView.running = true;
		MobclickAgent.onResume( this );
		this.wakeLock.acquire();
		// Config may not exist yet on the first resume, so it is checked for null before its ready
		// flag is set.
		if ( Config.getInstance() !=  null ) {
				Config.getInstance().ready = true;
		}
		
	}

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("onStart");
		// Stops the background service whenever the activity becomes visible again; onStop may
		// have started it.
		Intent intent = new Intent( GameAppBase.this, InformService.class );
		stopService(intent);
	}

	@Override
	public void onStop() {
		super.onStop();
		
		System.out.println("onStop");
		// Only in debug builds does onStop start InformService. The LevelData score slot
		// (truncated to int), player details and the app icon go to it as a Serializable extra
		// under key "extra".
		if (GlobalConfig.debug) {
			int score = (int) LevelData.getInstance().getScale(
					GlobalConfig.score);
			InformData informData = new InformData(score,
					GlobalConfig.playerName, GlobalConfig.sessionId,
					GlobalConfig.label, appInfo.getAppIcon());
			Intent intent = new Intent(GameAppBase.this, InformService.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("extra", informData);
			intent.putExtras(bundle);
			startService(intent);
		}

	}


}
