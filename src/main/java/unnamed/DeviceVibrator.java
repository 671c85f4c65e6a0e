/*
 * Adapts the Android Vibrator to AudioSystem: setChannel vibrates for its argument in
 * milliseconds, stop cancels, and isPlaying always reports true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class DeviceVibrator extends AudioSystem {
    private Vibrator vibrator;

    public DeviceVibrator(Activity activity) {
        this.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void setChannel(int length) {
        this.vibrator.vibrate(length);
    }

    @Override
    public void stop() {
        this.vibrator.cancel();
    }

    @Override
    public boolean isPlaying() {
        return true;
    }
}
