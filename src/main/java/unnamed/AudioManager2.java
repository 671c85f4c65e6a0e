/*
 * Static front end to a platform audio manager, which GraphicsFactory creates when the class
 * loads. The static helpers forward texture and sound creation to it and keep the global
 * sound-effect and music switches.
 */
package unnamed;

public abstract class AudioManager2 {

    private static AudioManager2 instance;
    public static boolean sfxEnabled;
    public static boolean musicEnabled;
    static {
        instance = GraphicsFactory.getInstance().createAudioManager();
        // At start, sound effects are on and music is off.
        sfxEnabled = true;
        musicEnabled = false;
    }

    public static AudioManager2 getInstance() {
        return instance;
    }

    public static TickableBase loadTexture(String name) {
        return AudioManager2.getInstance().createTexture(name);
    }

    public static void setSfxEnabled(boolean enabled) {
        // Only a real change does anything. Turning effects off stops those already playing
        // through stopSfx, while turning them on starts nothing by itself.
        if (AudioManager2.sfxEnabled != enabled) {
            AudioManager2.sfxEnabled = enabled;
            if (!enabled) {
                AudioManager2.getInstance().stopSfx();
            }
        }
    }

    public static Parameters loadSound(String name) {
        return AudioManager2.getInstance().createSound(name);
    }

    public static void setMusicEnabled(boolean enabled) {
        // Works like setSfxEnabled: turning music off calls stopMusic, and setting the same value
        // again is ignored.
        if (AudioManager2.musicEnabled != enabled) {
            AudioManager2.musicEnabled = enabled;
            if (!enabled) {
                AudioManager2.getInstance().stopMusic();
            }
        }
    }

    public abstract void pause();

    protected abstract TickableBase createTexture(String name);

    public abstract void resume();

    protected abstract Parameters createSound(String name);

    public abstract void stopSfx();

    public abstract void stopMusic();

}
