/*
 * SoundPool-backed sound that remembers the stream id of its last play, so stop, volume and rate
 * changes act on that stream. A non-zero muted value turns every operation into a no-op.
 */
package unnamed;

import android.media.AudioManager;
import android.media.SoundPool;

public class SoundEffect extends TickableBase
{
    final SoundPool soundPool;
    final AudioManager audioManager;
    final int soundId;
    int streamId;
    public int muted;

    SoundEffect(SoundPool soundPool, AudioManager audioManager, int soundId)
    {
        this.soundPool = soundPool;
        this.audioManager = audioManager;
        this.soundId = soundId;
    }

    /**
     * Plays once at full volume only when sound effects are enabled, and stays silent while muted.
     */
    @Override
    public void start()
    {
        if (AudioManager2.sfxEnabled)
            playOnce(1.0f);
    }

    @Override
    public void play(float volume)
    {
        if (muted == 0)
        {
            // Loop -1 repeats forever at playback rate 0.5 with priority 1, and the stream id is
            // also added to AudioPlayer.streamIds.
            streamId = soundPool.play(soundId, volume, volume, 1, -1, 0.5f);
            AudioPlayer.streamIds.add(streamId);
        }
    }

    @Override
    public void stop()
    {
        if (muted == 0)
            soundPool.stop(streamId);
    }

    @Override
    public void onTick(float volume)
    {
        if (muted == 0)
            soundPool.setVolume(streamId, volume, volume);
    }

    @Override
    public void reset()
    {
    }

    @Override
    public void onFrame(float rate)
    {
        if (muted == 0)
            this.soundPool.setRate(this.streamId, rate);
    }

    public void playOnce(float volume)
    {
        // Loop 0 plays once at normal rate 1.0. Each play overwrites streamId, so only the newest
        // stream is controlled.
        if (muted == 0)
            this.streamId = soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
    }

}
