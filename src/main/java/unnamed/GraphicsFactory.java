package unnamed;

/**
 * Root platform factory. One instance (the AndroidDriver) is set at start; the engine's
 * singletons fetch their renderer, GL objects and platform services from it on first use.
 * A service the platform lacks comes back null.
 */
public abstract class GraphicsFactory {
	/**
	 * Null until setInstance runs.
	 */
	private static GraphicsFactory instance;

	/**
	 * GeometryBatch.create calls straight through this, so it throws NullPointerException if no
	 * factory is set yet.
	 */
	public static GraphicsFactory getInstance() {
		return instance;
	}

	/**
	 * A later call replaces the factory. Objects already created by the old one are kept by their
	 * users.
	 */
	public static void setInstance(GraphicsFactory factory) {
		instance = factory;
	}

	public abstract Material createMaterial();

	public abstract Renderer createRenderer();

	public abstract MapObject createMapObject();

	public abstract Asset createShader(String name);

	/**
	 * GeometryBatch.create passes its type byte through here unchanged.
	 */
	public abstract GeometryBatch createBatch(byte flags);

	public abstract ShapeBase createShape(byte flags);

	/**
	 * Unlike the batch and shape methods, this one takes an int flag value.
	 */
	public abstract AudioSource createAudioSource(int flags);

	public abstract FontRenderer createFont();

	public abstract RecordStore createRecordStore();

	public abstract StreamSource createStreamSource();

	public abstract Logger2 createLogger();

	public abstract LogSink createLogSink();

	public abstract AudioManager2 createAudioManager();

	public abstract AudioSystem createAudioSystem();

	public abstract ServiceLocator createServiceLocator();

	public abstract BackgroundTask createBackgroundTask();

	public abstract LoadingBarBridge createLoadingBar();

	public abstract NativeTimeBridge createTimeBridge();

	public abstract RenderBackend createRenderBackend();

	public abstract PlatformApi createPlatformApi();

	public abstract Platform createAddonService();

	public abstract Platform2 createReportService();

	public abstract Platform3 createExtensionService();

	public abstract Settings createSettings();

	public abstract Dialer createDialer();

	public abstract RingService createRingService();

	public abstract Feedback createFeedback();

	public abstract GameFlags createGameFlags();

	public abstract Dispatcher createDispatcher();

	public abstract EventTracker createInputService();

	public abstract EventTracker2 createEventTracker();

	public abstract EventLogger createEventLogger();

	public abstract EventLogger2 createEventLogger2();

	public abstract Analytics createAnalytics();

	public abstract Analytics2 createAnalyticsBridge();

	public abstract AnalyticsTracker createAnalyticsTracker();

	/**
	 * Asks the platform to close the game after the current frame.
	 */
	public abstract void markReady();
}
