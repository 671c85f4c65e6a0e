package unnamed;

/**
 * Abstract base for global audio management, providing a singleton instance.
 * <br>
 * A static factory method retrieves or creates the engine-specific
 * subclass instance on demand.
 */
public abstract class AudioSystem {
    /*
     * Static singleton instance, lazily initialized on first use
     */
    static private AudioSystem instance;

    /*
     * State flag: globally enables or disables audio playback
     */
    public boolean enabled = true;

    /**
     * 
     * Retrieves the singleton instance, creating it on first call
     * if needed.
     * 
     * @return the global AudioSystem instance
     */
    static public AudioSystem getInstance() {
        // The instance is created lazily and without synchronization, so two threads could each
        // create one. The factory instance must be set before the first call.
        if (instance == null) {
            instance = GraphicsFactory.getInstance().createAudioSystem();
        }
        return instance;
    }

    /**
     * Sets the current audio channel.
     * 
     * @param channelId integer identifier for the channel
     */
    abstract public void setChannel(int channelId);

    /**
     * Enables or disables the audio subsystem.
     * 
     * @param enabled true to enable playback, false to mute audio
     */
    public void setEnabled(boolean enabled) {
        // This only stores the flag. Subclasses decide whether playback honours it.
        this.enabled = enabled;
    }

    /**
     * Returns the playback state of the audio system.
     * 
     * @return true if playing, false otherwise
     */
    abstract public boolean isPlaying();

    /**
     * Stops playback.
     */
    abstract public void stop();

    /**
     * Returns the global enabled state.
     * 
     * @return true if audio playback is enabled, false otherwise
     */
    public boolean isEnabled() {
        return enabled;
    }
}
