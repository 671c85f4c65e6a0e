/*
 * On each SoundPool load, copies the load status into the matching SoundEffect's muted field;
 * SoundPool reports 0 for success, and ids missing from loadedSounds are ignored.
 */
package unnamed;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	final AudioPlayer manager;

	SoundLoadListener(AudioPlayer manager2) {
		manager = manager2;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int id, int status) {
		SoundEffect sound = (SoundEffect) AudioPlayer.loadedSounds.get(id);
		if (sound != null)
			sound.muted = status;
	}
}
