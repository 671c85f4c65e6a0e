package unnamed;

import android.content.Intent;

import cn.zenvivik.BaseActivity;

import com.bridetra.platform.single.ui.DKAccountManagerActivity;

/**
 * The scripts' Baidu login (BaiduLoginAction) and user centre (UserCenterAction): both open the
 * platform SDK's account manager, where the player logs in, switches account and sets nickname,
 * password and phone. The login runs only when the package settings (mmunicomdx) enable it.
 */
public class AccountSettings extends Settings {
	final BaseActivity activity;

	public AccountSettings(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * No script sets a text.
	 */
	@Override
	public void setText(int id, String value, int index) {
	}

	@Override
	public void setFlag(int id, boolean value, int index) {
		// With login disabled the flag does nothing, whatever its id and value.
		if (activity.isLoginEnabled) {
			setMode(id);
		}
	}

	@Override
	public void setMode(int value) {
		// The value is not read: every mode opens the account manager.
		activity.startActivity(new Intent(activity, DKAccountManagerActivity.class));
	}
}
