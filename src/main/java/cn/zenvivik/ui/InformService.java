/*
 * A started service that reads an InformData from the intent extra "extra" and copies its time,
 * text, title, content and icon into fields. It then starts a repeating NotificationTimerTask that
 * holds this service. addNotificaction posts a notification built from those fields, which opens
 * the app's launch activity when tapped. Binding is not supported, and onDestroy cancels the timer
 * and the task.
 */
package cn.zenvivik.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.GlobalConfig;
import unnamed.NotificationTimerTask;

public class InformService extends Service {
	/**
	 * Countdown length taken from InformData.getTime() on each start command.
	 */
	public int recLen = 0;
	int iconId = 0;
	String text = "";
	String title = "";
	String content = "";

	public Timer timer = new Timer();
	/**
	 * A TimerTask can be scheduled only once, and the task cancels the timer when the countdown
	 * ends, so each call to timer() starts a fresh timer and task.
	 */
	public TimerTask task = new NotificationTimerTask(this);

	@Override
	public IBinder onBind(Intent it) {
		return null;
	}

	@Override
	public void onCreate() {
		System.out.println("Info service oncreate");
	}

	public void addNotificaction() {
		System.out.println("Notification：" + GlobalConfig.debug);
		// A fixed id of 1 means each new notification replaces the previous one instead of
		// stacking.
		final int appId = 1;
		NotificationManager mn = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification nt = new Notification();
		// An icon id of 0 is skipped, leaving the Notification default.
		if (iconId != 0) {
			nt.icon = iconId; // 这个属性想必大家都知道，是左上就那一小图标,对应sdk下的一个R，这个不必说了吧。
		}
		nt.tickerText = text; // 这个属性是显示在状态条上，短暂显示的消息(好像是这么显示的，大家可以自己通过代码去验证这就个属性)。
		nt.defaults = Notification.DEFAULT_SOUND;
		nt.audioStreamType = -1;
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		nt.flags = Notification.FLAG_AUTO_CANCEL;
		Intent it = getPackageManager().getLaunchIntentForPackage(
				getPackageName());
		// FLAG_ONE_SHOT lets the pending intent be sent only once.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, it,
				PendingIntent.FLAG_ONE_SHOT);
		nt.setLatestEventInfo(InformService.this, title, content, contentIntent);
		mn.notify(appId, nt); // 通知系统显示这个notification。参数1:标示符，他代表每个notification，避免重复.
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// 提取参数：
		InformData data = (InformData) intent
				.getSerializableExtra("extra");
		recLen = data.getTime();
		text = data.getText();
		title = data.getTitle();
		content = data.getContent();
		iconId = data.getIconId();
		System.out.println("Get args from intent:" + data.getTime() + " "
				+ data.getText() + " " + data.getTitle() + " "
				+ data.getContent());
		timer();
	}

	public void timer() {
		// Cancelling first stops the previous countdown, so a repeated start command restarts it
		// instead of running two tasks at once.
		timer.cancel();
		timer = new Timer();
		task = new NotificationTimerTask(this);
		timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("Info service onDestory");
		if (this.timer != null) {
			this.timer.cancel();
		}
		if (this.task != null) {
			this.task.cancel();
		}
	}

	@Override
	public void unbindService(ServiceConnection conn) {
		super.unbindService(conn);
	}
}
