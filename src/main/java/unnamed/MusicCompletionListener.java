/*
 * When a track finishes, sets that track's entry in LevelData's boolValues to true, using the
 * trackId given at construction, and prints the new value.
 */
package unnamed;

import android.media.MediaPlayer;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
   final MusicPlayer owner;
   private final short trackId;

   MusicCompletionListener(MusicPlayer playerService, short trackId) {
      this.owner = playerService;
      this.trackId = trackId;
   }

   @Override
   public void onCompletion(MediaPlayer player) {
      LevelData.getInstance().boolValues[this.trackId] = true;
      System.out.println("Player music over:" + LevelData.getInstance().boolValues[this.trackId] + " " + this.trackId);
   }
}
