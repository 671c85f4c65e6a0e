/*
 * GL renderer that runs the game loop on the GL thread, sharing state through GameView2 fields and
 * static GlobalConfig fields. onSurfaceCreated builds the game objects only once, guarded by the
 * static GameView2.initialized. onSurfaceChanged resets the viewport, forcing landscape
 * orientation when required. onDrawFrame either waits out a pause or steps and renders one frame,
 * then measures its duration, publishes timings into GlobalConfig and sleeps to keep the camera
 * step period.
 */
package unnamed;

import android.app.KeyguardManager;
import android.opengl.GLSurfaceView;
import android.view.Display;

import cn.zenvivik.AndroidDriver;
import cn.zenvivik.GameAppBase;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {
    long now;
    final GameView2 view;
    int frameCount;
    int accumulatedTime;
    long lastFrameTime;

    public GameRenderer(GameView2 view) {
        super();
        this.view = view;
        this.frameCount = 0;
        this.accumulatedTime = 1;
        this.lastFrameTime = 0;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // A pause lifts only when the keyguard no longer restricts input and more than 1000 ms
        // have passed since lastFrameTime. lastFrameTime is not updated while paused, so the wait
        // counts from the last stepped frame.
        if(this.view.paused) {
            if(!(((KeyguardManager)this.view.app.getSystemService("keyguard")).inKeyguardRestrictedInputMode())) {
                if(System.currentTimeMillis() - this.lastFrameTime > 1000) {
                    this.view.paused = false;
                }
                else {
                    this.view.paused = true;
                }
            }

            // active is set on each paused frame and cleared once the next stepped frame has
            // rendered.
            GlobalConfig.active = true;
        }
        else {
            KeyguardManager keyguardManager = (KeyguardManager)this.view.app.getSystemService("keyguard");
            // running marks a pending audio resume. It is done once, on the first stepped frame
            // after the keyguard stops restricting input.
            if(this.view.running && !keyguardManager.inKeyguardRestrictedInputMode()) {
                this.view.running = false;
                AudioManager2.getInstance().resume();
            }

            // frameStart still holds the duration measured at the end of the previous frame, so
            // each step uses the last frame's duration.
            this.view.gameHelper.step((int) this.view.frameStart);
            this.view.gameHelper.render(this.view.drawer);
            if(GlobalConfig.active) {
                GlobalConfig.active = false;
            }

            // accumulatedTime sums frame durations and is zeroed on every 60th frame.
            ++this.frameCount;
            this.accumulatedTime += this.view.frameStart;
            if(this.frameCount % 60 == 0) {
                this.accumulatedTime = 0;
            }

            this.now = System.currentTimeMillis();
            // If the clock went backwards, now becomes lastFrameTime plus one step. The frame's
            // duration is then exactly the step instead of negative.
            if(this.now - this.lastFrameTime < 0) {
                this.now = Config.getInstance().camera.step + this.lastFrameTime;
            }

            // zoom receives the milliseconds since view.startTime, and panX receives this frame's
            // duration as an int.
            GlobalConfig.zoom = ((int)(this.now - this.view.startTime));
            this.view.frameStart = this.now - this.lastFrameTime;
            GlobalConfig.panX = ((int)this.view.frameStart);
            this.lastFrameTime = this.now;
            // Sleeping for the remainder holds the frame period. With a step of 33 and a 20 ms
            // frame, the thread sleeps 13 ms, and the next measurement includes that sleep. A
            // frame at or over the step only yields.
            if(this.view.frameStart < Config.getInstance().camera.step) {
                try {
                    Thread.sleep(Config.getInstance().camera.step - this.view.frameStart);
                }
                catch(InterruptedException e) {
                    e.printStackTrace();
                }
            }
            else {
                Thread.yield();
            }

            // Once ready is set, the activity finishes after this frame and the static app
            // instance is cleared.
            if(this.view.ready) {
                this.view.app.finish();
                GameAppBase.instance = null;
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        System.out.println("onSurfaceChanged");
        this.view.viewWidth = width;
        this.view.viewHeight = height;
        // In landscape mode a portrait-shaped surface gets its sizes swapped before the viewport
        // is set, so 720x1280 becomes 1280x720.
        if((GameAppBase.isLandscape) && this.view.viewWidth < this.view.viewHeight) {
            int swap = this.view.viewWidth;
            this.view.viewWidth = this.view.viewHeight;
            this.view.viewHeight = swap;
        }

        this.view.scene.setViewport(0, 0, this.view.viewWidth, this.view.viewHeight);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        System.out.println("onSurfaceCreated");
        // initialized is static, so a recreated surface or a new renderer skips setup and keeps
        // the existing scene, Config and drawer.
        if(!GameView2.initialized) {
            Display display = this.view.app.getWindowManager().getDefaultDisplay();
            this.view.viewWidth = display.getWidth();
            this.view.viewHeight = display.getHeight();
            // A pixel count above 403200 sets GlobalConfig.dirty: 800x480 = 384000 leaves it
            // false, while 960x540 = 518400 sets it true.
            if(this.view.viewWidth * this.view.viewHeight > 403200) {
                GlobalConfig.dirty = true;
                System.out.println("is high preformance:" + this.view.viewWidth + " " + this.view.viewHeight);
            }
            else {
                GlobalConfig.dirty = false;
                System.out.println("is low preformance:" + this.view.viewWidth + " " + this.view.viewHeight);
            }

            if((GameAppBase.isLandscape) && this.view.viewWidth < this.view.viewHeight) {
                int swap = this.view.viewWidth;
                this.view.viewWidth = this.view.viewHeight;
                this.view.viewHeight = swap;
            }

            // Config is built with the already-swapped size and the camera gets the same size. The
            // drawer is created and initialized before gameHelper.init runs.
            this.view.scene = AndroidDriver.getGlState();
            this.view.gameHelper = new Config(this.view.driver, this.view.viewWidth, this.view.viewHeight);
            Config.getInstance().camera.width = this.view.viewWidth;
            Config.getInstance().camera.height = this.view.viewHeight;
            this.view.drawer = GraphicsFactory.getInstance().createRenderer();
            this.view.drawer.initialize();
            this.view.gameHelper.init();
            GameView2.initialized = true;
        }
    }
}
