/*
 * Engine base whose service getters all return null, from audio and storage to analytics and
 * platform access. An engine built on it hands null to every caller of these getters unless a
 * subclass overrides the one it needs, so callers must check for null or the subclass must supply
 * the service.
 */
package unnamed;

public abstract class NullContext extends Engine {
	@Override
	public AudioSystem getAudioSystem() {
		return null;
	}

	@Override
	public ServiceLocator getServiceLocator() {
		return null;
	}
	
	@Override
	public LogSink getLogSink() {
		return null;
	}

	@Override
	public Dialer getStorageBridge() {
		return null;
	}

	@Override
	public GameFlags getGameFlags() {
		return null;
	}
	
	@Override
	public Feedback getFeedback() {
		return null;
	}
	
	@Override
	public Platform2 getPlatform2() {
		return null;
	}
	
	@Override
	public RingService getRingService() {
		return null;
	}
	
	@Override
	public AnalyticsTracker getAnalyticsTracker() {
		return null;
	}
	
	@Override
	public Dispatcher getDispatcher() {
		return null;
	}
	
	@Override
	public StreamSource getStreamSource() {
		return null;
	}
	
	@Override
	public EventLogger getEventLogger() {
		return null;
	}
	
	@Override
	public Analytics2 getAnalytics2() {
		return null;
	}
	
	@Override
	public Analytics getAnalytics() {
		return null;
	}
	
	@Override
	public Platform getPlatform() {
		return null;
	}
	
	@Override
	public WorldContext getMathPool() {
		return null;
	}
	
	@Override
	public PlatformApi getPlatformApi() {
		return null;
	}
	
	@Override
	public EventTracker2 getEventTracker2() {
		return null;
	}
	
}
