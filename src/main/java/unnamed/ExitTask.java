/*
 * Starts the platform SDK's exit flow for the activity, handing it an ExitCallback that holds this
 * task.
 */
package unnamed;

import cn.zenvivik.BaseActivity;

import com.bridetra.platform.single.DKPlatform;

public class ExitTask implements Runnable {
	final BaseActivity activity;

	public ExitTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DKPlatform instance = DKPlatform.getInstance();
		BaseActivity exitActivity = activity;
		instance.bdgameExit(exitActivity, new ExitCallback(this));
	}
}
