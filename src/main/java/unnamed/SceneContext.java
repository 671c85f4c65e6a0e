package unnamed;

import java.util.Hashtable;

/**
 * Holds the loaders, object pools and shared systems for a scene, built from one access token and
 * callback.
 */
public class SceneContext implements WorldContext {

    private final Hashtable primaryCache = new Hashtable();
    private final Hashtable secondaryCache = new Hashtable();
    private final Hashtable arrayCache = new Hashtable();


    private final ObjectPool10 textureLoader = new ObjectPool10(Resources.instance, this);
    private final ObjectPool6 soundLoader = new ObjectPool6(Resources.instance, this);
    private final UvPool fontLoader = new UvPool(Resources.instance, this);
    private final ObjectPool7 mapLoader = new ObjectPool7(Resources.instance, this);
    private final ObjectPool9 musicLoader = new ObjectPool9(Resources.instance, this);
    private final EffectLoader effectLoader = new EffectLoader(Resources.instance, this);
    private final ParticleLoader particleLoader = new ParticleLoader(Resources.instance, this);


    private final TileCache tileCache;
    private final ObjectPool2 spriteCache;
    private final ObjectPool animationCache;
    private final ObjectPool4 modelCache;
    private final ObjectPool3 textureCache;
    private final ObjectPool5 fontCache;
    private final ConstraintSolver stateStore;
    private final RenderContext renderer;
    private final CollisionSystem collisions;


    public SceneContext(int accessToken, int callbackHandler) {
        tileCache = new TileCache(accessToken, callbackHandler);
        spriteCache = new ObjectPool2(accessToken, callbackHandler);
        animationCache = new ObjectPool(accessToken, callbackHandler);
        modelCache = new ObjectPool4(accessToken, callbackHandler);
        textureCache = new ObjectPool3(accessToken, callbackHandler);
        fontCache = new ObjectPool5(accessToken, callbackHandler);

        stateStore = new ConstraintSolver();
        // The renderer and collision system receive this context, so they are created after the
        // pools.
        renderer = new RenderContext(this);
        collisions = new CollisionSystem(this);
    }

    public final ValueHolder getTextureLoader() {
        return this.textureLoader;
    }

    public final void resizeTileCache(int capacity) {
        this.tileCache.resize(capacity);
    }

    public final ValueHolder getSoundLoader() {
        return this.soundLoader;
    }

    public final void resizeSpriteCache(int capacity) {
        // Resizing the sprite, animation and font caches calls release on the pool, and the
        // texture cache calls free.
        this.spriteCache.release(capacity);
    }

    public final ValueHolder getFontLoader() {
        return this.fontLoader;
    }

    public final void resizeAnimationCache(int capacity) {
        this.animationCache.release(capacity);
    }

    public ValueHolder getMapLoader() {
        return this.mapLoader;
    }

    public final void resizeFontCache(int capacity) {
        this.fontCache.release(capacity);
    }

    public ValueHolder getMusicLoader() {
        return this.musicLoader;
    }

    public final void resizeTextureCache(int capacity) {
        this.textureCache.free(capacity);
    }

    public ValueHolder getEffectLoader() {
        return this.effectLoader;
    }

    /**
     * Arrays are cached by length. The same array and its Vec objects are returned for the same
     * length, so callers share them.
     */
    public final Vec[] getPooledArray(int length) {
        Vec[] pointArray;
        // The length is boxed as an Integer key for the Hashtable. Length 0 caches an empty array.
        if (!this.arrayCache.containsKey(new Integer(length))) {
            pointArray = new Vec[length];
            for (int i = 0; i < length; i++) {
                pointArray[i] = new Vec();
            }
            this.arrayCache.put(new Integer(length), new PointArrayHolder(pointArray));
        } else {
            pointArray = ((PointArrayHolder)this.arrayCache.get(new Integer(length))).points;
        }
        return pointArray;
    }

    public ValueHolder getParticleLoader() {
        return this.particleLoader;
    }

    public final Vec getTileCache() {
        // Each getXxxCache call acquires a fresh object from its pool rather than returning the
        // pool itself.
        return this.tileCache.acquire();
    }

    public final Vec3 getSpriteCache() {
        return this.spriteCache.acquire();
    }

    public final Animation getAnimationCache() {
        return this.animationCache.acquire();
    }

    public final FontSet getFontCache() {
        return this.fontCache.acquire();
    }

    public final Rotation2D getTextureCache() {
        return this.textureCache.acquire();
    }

    public final RenderContext getRenderer() {
        return this.renderer;
    }

    public final CollisionSystem getCollisions() {
        return this.collisions;
    }

    public final ConstraintSolver getStateStore() {
        return this.stateStore;
    }
}
