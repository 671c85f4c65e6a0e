package unnamed;

import java.util.Hashtable;

/**
 * World context that owns object pools and shared solver objects and hands them out. The holder
 * methods return loaders that all use one configured pool size. The set...Mode methods return a
 * count to the pools built from the constructor's two arguments, and the new... methods acquire
 * from those same pools. newSweep, newManifold and solver each return one shared object rather
 * than a fresh one, and vec2Array caches one Vec2 array per length.
 */
public class SceneContext implements WorldContext {

    private final Hashtable primaryCache = new Hashtable();
    private final Hashtable secondaryCache = new Hashtable();
    /**
     * Maps a boxed length to the holder of the Vec2 array built for that length.
     */
    private final Hashtable arrayCache = new Hashtable();


    /**
     * All seven loaders get MathConfig.contactPoolSize as their capacity and receive this context.
     */
    private final ObjectPool10 textureLoader = new ObjectPool10(MathConfig.contactPoolSize, this);
    private final ObjectPool6 soundLoader = new ObjectPool6(MathConfig.contactPoolSize, this);
    private final EntryPool fontLoader = new EntryPool(MathConfig.contactPoolSize, this);
    private final ObjectPool7 mapLoader = new ObjectPool7(MathConfig.contactPoolSize, this);
    private final ObjectPool9 musicLoader = new ObjectPool9(MathConfig.contactPoolSize, this);
    private final EffectLoader effectLoader = new EffectLoader(MathConfig.contactPoolSize, this);
    private final ObjectPool12 particleLoader = new ObjectPool12(MathConfig.contactPoolSize, this);


    /**
     * Each of these pools pairs with one set...Mode method that returns objects to it and one
     * new... method that takes objects from it.
     */
    private final ObjectPool11 tileCache;
    private final ObjectPool2 spriteCache;
    private final ObjectPool animationCache;
    private final ObjectPool4 modelCache;
    private final ObjectPool3 textureCache;
    private final ObjectPool5 fontCache;
    private final ConstraintSolver stateStore;
    private final RenderContext renderer;
    private final TimeOfImpact collisions;


    public SceneContext(int accessToken, int callbackHandler) {
        tileCache = new ObjectPool11(accessToken, callbackHandler);
        spriteCache = new ObjectPool2(accessToken, callbackHandler);
        animationCache = new ObjectPool(accessToken, callbackHandler);
        modelCache = new ObjectPool4(accessToken, callbackHandler);
        textureCache = new ObjectPool3(accessToken, callbackHandler);
        fontCache = new ObjectPool5(accessToken, callbackHandler);

        // RenderContext and TimeOfImpact are built last and given this context, after every pool
        // and the solver exist.
        stateStore = new ConstraintSolver();
        renderer = new RenderContext(this);
        collisions = new TimeOfImpact(this);
    }

    public final ValueHolder floatHolder() {
        return this.textureLoader;
    }

    /**
     * Passes the count to tileCache.release; tileCache is also the pool that newVec2 acquires
     * from.
     */
    public final void setFloatMode(int capacity) {
        this.tileCache.release(capacity);
    }

    public final ValueHolder intHolder() {
        return this.soundLoader;
    }

    /**
     * spriteCache is also the pool that newVec3 draws from.
     */
    public final void setIntMode(int capacity) {
        this.spriteCache.release(capacity);
    }

    public final ValueHolder boolHolder() {
        return this.fontLoader;
    }

    /**
     * animationCache is also the pool that newMat22 draws from.
     */
    public final void setBoolMode(int capacity) {
        this.animationCache.release(capacity);
    }

    public ValueHolder shortHolder() {
        return this.mapLoader;
    }

    /**
     * fontCache is also the pool that newMat3 draws from.
     */
    public final void setShortMode(int capacity) {
        this.fontCache.release(capacity);
    }

    public ValueHolder objectHolder() {
        return this.musicLoader;
    }

    /**
     * textureCache is also the pool that newRotation obtains from.
     */
    public final void setObjectMode(int capacity) {
        this.textureCache.free(capacity);
    }

    public ValueHolder arrayHolder() {
        return this.effectLoader;
    }

    /**
     * Each length gets one array, built on the first request and returned on later ones, so all
     * callers asking for the same length share the same Vec2 objects; a negative length throws
     * NegativeArraySizeException.
     */
    public final Vec2[] vec2Array(int length) {
        Vec2[] pointArray;
        // Boxed Integer keys compare by value, so a fresh Integer finds an entry stored under an
        // earlier one.
        if (!this.arrayCache.containsKey(new Integer(length))) {
            pointArray = new Vec2[length];
            for (int i = 0; i < length; i++) {
                pointArray[i] = new Vec2();
            }
            this.arrayCache.put(new Integer(length), new PointArrayHolder(pointArray));
        } else {
            pointArray = ((PointArrayHolder)this.arrayCache.get(new Integer(length))).points;
        }
        return pointArray;
    }

    public ValueHolder stateHolder() {
        return this.particleLoader;
    }

    public final Vec2 newVec2() {
        return this.tileCache.acquire();
    }

    public final Vec3 newVec3() {
        return this.spriteCache.acquire();
    }

    public final Mat22 newMat22() {
        return this.animationCache.acquire();
    }

    public final Matrix3 newMat3() {
        return this.fontCache.acquire();
    }

    public final Rotation2D newRotation() {
        return this.textureCache.obtain();
    }

    /**
     * Returns the single RenderContext built in the constructor, not a new one.
     */
    public final RenderContext newSweep() {
        return this.renderer;
    }

    /**
     * Returns the single TimeOfImpact built in the constructor, not a new one.
     */
    public final TimeOfImpact newManifold() {
        return this.collisions;
    }

    public final ConstraintSolver solver() {
        return this.stateStore;
    }
}
