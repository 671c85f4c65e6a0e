/*
 * MediaPlayer wrapper that tracks whether the player must be prepared again after stop. prepared
 * starts true, so the player passed in is expected to be ready. stop clears it, and the next play
 * or resume prepares before starting. play also clears a LevelData flag and hands that flag to a
 * MusicCompletionListener.
 */
package unnamed;

import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer extends Parameters
{
    private final AudioPlayer owner;
    private MediaPlayer player;
    private boolean prepared = true;

    MusicPlayer(AudioPlayer owner, MediaPlayer player)
    {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public void setVolume(float volume)
    {
        player.setVolume(volume, volume);
    }

    @Override
    public void play(short flagIndex)
    {
        // A call while already playing does nothing, so the flag and listener stay as the earlier
        // call set them.
        if (player.isPlaying())
        {
            return;
        }
        try
        {
            if (!prepared)
            {
                player.prepare();
                prepared = true;
            }
            player.start();
            // The flag is cleared only after start returns without throwing.
            LevelData.getInstance().boolValues[flagIndex] = false;
            this.player.setOnCompletionListener(new MusicCompletionListener(this, flagIndex));
        }
        catch (IllegalStateException e1)
        {
            // Failures are printed and swallowed; if prepare or start throws, the flag and
            // listener are left untouched.
            e1.printStackTrace();
        }
        catch (IOException e2)
        {
            e2.printStackTrace();
        }
    }

    @Override
    public void setLooping(boolean isLoop)
    {
        player.setLooping(isLoop);
    }

    @Override
    public boolean isPlaying()
    {
        return player.isPlaying();
    }

    @Override
    public void reset()
    {
    }

    @Override
    public void resume()
    {
        if (this.player.isPlaying())
        {
            return;
        }
        try
        {
            if (!prepared)
            {
                player.prepare();
                prepared = true;
            }
            player.start();
        }
        catch (IllegalStateException e1)
        {
            e1.printStackTrace();
        }
        catch (IOException e2)
        {
            e2.printStackTrace();
        }
    }

    public void pause()
    {
        if (player.isPlaying())
        {
            player.pause();
        }
    }

    public void stop()
    {
        if (prepared)
        {
            // Seeking back to 0 is only attempted on a prepared player.
            player.seekTo(0);
        }
        player.stop();
        // A stopped MediaPlayer must be prepared again before start works, so the flag is reset
        // here.
        prepared = false;
    }

}
