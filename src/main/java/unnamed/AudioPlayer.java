/*
 * Wraps Android audio for the game: long tracks become MusicPlayer objects around a prepared
 * MediaPlayer, while short effects are loaded into one SoundPool and wrapped as SoundEffect
 * objects. Music players and their was-playing flags are kept in two parallel lists whose indices
 * must stay aligned: pause records one flag per player and resume reads them back by index.
 * Effects are stopped by the stream ids held in the static streamIds list, which pause and stopSfx
 * read but do not fill.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AudioPlayer extends AudioManager2 {


	private int maxStreams = 16;
	private SoundPool soundPool;

	/**
	 * Static and public, so it is shared by every AudioPlayer; pause and stopSfx stop each id in
	 * it, and neither method clears it.
	 */
	public static List streamIds = new ArrayList();
	/**
	 * Parallel to playingFlags: entry i of playingFlags says whether player i was playing at the
	 * last pause.
	 */
	protected final List players = new ArrayList();
	protected final List playingFlags = new ArrayList();


	private final AudioManager audioManager;

	private Activity activity;


	/**
	 * Maps each SoundPool sound id to its SoundEffect, filled by createTexture; static, so it is
	 * shared across instances.
	 */
	public static HashMap loadedSounds = new HashMap();


	public AudioPlayer(Activity activity) {
		// The stream type 3 is the value of AudioManager.STREAM_MUSIC, the same stream the
		// hardware volume keys are tied to below.
		soundPool = new SoundPool(maxStreams, 3, 0);

		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));

		audioManager = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);

		// here we set the hardware volume controls to control the application
		// stream volume (STREAM_MUSIC)
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		this.activity = activity;
	}

	/**
	 * Opens the asset, hands its descriptor range to a MediaPlayer, and prepares it synchronously
	 * before wrapping it; any failure, including a missing asset, is rethrown as a ScriptError
	 * carrying the path.
	 */
	@Override
	public Parameters createSound(String path) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			AssetFileDescriptor fd;
			AssetManager assets = activity.getAssets();
			fd = assets.openFd(path);
			mediaPlayer.setDataSource(fd.getFileDescriptor(),
					fd.getStartOffset(), fd.getLength());
			fd.close();

			mediaPlayer.prepare();

			MusicPlayer player = new MusicPlayer(this,mediaPlayer);
			players.add(player);
			// Appending false keeps playingFlags the same length as players, so a resume before
			// any pause starts nothing.
			playingFlags.add(false);

			return player;
		} catch (Exception e) {
			throw new ScriptError("Error loading audio file: " + path
					+ "\nNote: Internal audio files must be placed "
					+ "in the assets directory.", e);
		}
	}

	/**
	 * Loads the asset into the SoundPool and registers the resulting SoundEffect by its sound id;
	 * only an IOException is turned into a ScriptError here.
	 */
	@Override
	public TickableBase createTexture(String path) {
		int soundId = 0;
		try {
			AssetFileDescriptor fd;
			AssetManager assets = activity.getAssets();
			fd = assets.openFd(path);
			soundId = soundPool.load(fd, 1);
			SoundEffect player = new SoundEffect(soundPool, audioManager,
					soundId);
			fd.close();
			loadedSounds.put(player.soundId, player);
			return player;
		} catch (IOException e) {
			throw new ScriptError("Error loading audio file: " + path
					+ "\nNote: Internal audio files must be placed "
					+ "in the assets directory.", e);
		}
	}

	@Override
	public void pause() {
		// The flags are rebuilt from scratch in players order, so index i again matches player i.
		playingFlags.clear();

		for (Iterator it = players.iterator(); it.hasNext();) {

			MusicPlayer player = (MusicPlayer) it.next();
			if (player.isPlaying()) {
				player.pause();
				playingFlags.add(true);
			} else {
				playingFlags.add(false);
			}
		}

		int size = streamIds.size();
		for (int i = 0; i < size; i++) {
			int streamId = (Integer) streamIds.get(i);
			soundPool.stop(streamId);

		}

	}

	/**
	 * Restarts only players flagged at the last pause; for example, with three players of which
	 * only the second was playing, just index 1 is resumed.
	 */
	@Override
	public void resume() {
		int size = players.size();
		for (int i = 0; i < size; i++) {
			if ((Boolean) playingFlags.get(i)) {
				((MusicPlayer)players.get(i)).resume();
			}
		}
	}

	/**
	 * Stops every music player that reports it is playing; playingFlags is left untouched.
	 */
	@Override
	public void stopMusic() {

		for (Iterator it = players.iterator(); it.hasNext();) {
			MusicPlayer player = (MusicPlayer) it.next();
			if (player.isPlaying()) {
				player.stop();
			}
		}

	}

	@Override
	public void stopSfx() {
		// Stops every stream id recorded in streamIds.
		int size = streamIds.size();
		for (int i = 0; i < size; i++) {
			soundPool.stop((Integer) streamIds.get(i));

		}

	}

}
