/*
 * Abstract service hub. A platform subclass is installed through setInstance and supplies every
 * subsystem, from rendering and audio to storage, analytics and platform hooks, through the
 * abstract getters. The static helpers for material, font renderer, record store, renderer and
 * logger forward to the installed instance. Because of that, setInstance must run before any of
 * these helpers is called.
 */
package unnamed;

public abstract class Engine
{
	/**
	 * Public and mutable, so either setInstance or direct assignment replaces the hub for every
	 * static helper.
	 */
	public static Engine instance;
	
	public static Engine getInstance()
	{
		return Engine.instance;
	}
	
	/**
	 * Each static helper dereferences instance directly with no null check, so none of them may be
	 * called before an engine is installed.
	 */
	public static Material getMaterialService()
	{
		return Engine.instance.getMaterialProvider();
	}
	
	public static FontRenderer getFontRendererService()
	{
		return Engine.instance.getFontRendererProvider();
	}
	
	public static RecordStore getRecordStoreService()
	{
		return Engine.instance.getRecordStoreProvider();
	}
	
	public static Renderer getRendererService()
	{
		return Engine.instance.getRendererProvider();
	}
	
	public static Logger2 getLoggerService()
	{
		return Engine.instance.getLoggerProvider();
	}
	
	public static void setInstance(final Engine instance)
	{
		Engine.instance = instance;
	}
	
	/**
	 * The abstract getters use two naming forms, ...Service and ...Provider; the ...Provider ones
	 * back the static helpers above.
	 */
	public abstract Settings getSettingsService();
	
	public abstract RenderBackend getRenderBackendService();
	
	public abstract Platform3 getPlatform3Service();
	
	public abstract BackgroundTask getBackgroundTaskService();
	
	public abstract NativeTimeBridge getNativeTimeBridgeService();
	
	public abstract Material getMaterialProvider();
	
	public abstract Renderer getRendererProvider();
	
	public abstract MapObject getMapObjectService();
	
	public abstract Asset getAssetService(final String p0);
	
	public abstract FontRenderer getFontRendererProvider();
	
	/**
	 * Some getters take a byte, int or String key whose meaning the subclass defines.
	 */
	public abstract IndexedService getIndexedService(final byte p0);
	
	public abstract ShapeBase getShapeBaseService(final byte p0);
	
	public abstract RecordStore getRecordStoreProvider();
	
	public abstract Logger2 getLoggerProvider();
	
	public abstract AudioSystem getAudioSystemService();
	
	public abstract ServiceLocator getServiceLocator();
	
	public abstract AudioSource getAudioSourceService(final int p0);
	
	public abstract AudioManager2 getAudioManagerService();
	
	public abstract LogSink getLogSinkService();
	
	public abstract Dialer getStorageBridge();
	
	public abstract GameFlags getGameFlagsService();
	
	public abstract Feedback getFeedbackService();
	
	public abstract Platform2 getPlatform2Service();
	
	public abstract RingService getRingService();
	
	public abstract AnalyticsTracker getAnalyticsTrackerService();
	
	public abstract Dispatcher getDispatcherService();
	
	public abstract StreamSource getStreamSourceService();
	
	public abstract EventLogger getEventLoggerService();
	
	public abstract Analytics2 getAnalytics2Service();
	
	public abstract Analytics getAnalyticsService();
	
	public abstract Platform getPlatformService();
	
	public abstract WorldContext getMathPoolService();
	
	public abstract PlatformApi getPlatformApiService();
	
	public abstract EventTracker2 getEventTracker2Service();
	
	public abstract void reset();
	
	public abstract LoadingBarBridge getLoadingBar();
	
	public abstract EventLogger2 getEventLogger2Service();
}
