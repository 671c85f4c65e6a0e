/*
 * Reads and writes rows of the account table, opening a fresh DatabaseHelper and closing it on
 * each call. Every lookup goes through find, which returns the first matching row as a
 * PayChannelBean or null. insert goes through OrderDatabase's shared insert helper, and one
 * instance holding the application context serves the process.
 */
package com.bridetra.platform.single.db;

import android.content.Context;
import android.database.Cursor;

import com.bridetra.platform.single.bean.PayChannelBean;
import com.bridetra.platform.single.session.UserInfo;

/**
 * The accounts of the SDK's server that this device has used, in the SDK's database.
 */
public class ChannelDatabase implements PayChannelDao {

	/**
	 * Ends in the from clause so each lookup can append its own where or order clause; the column
	 * order must match PayChannelBean's Cursor constructor.
	 */
	private static final String COLUMNS = "userid, sessionid, username, nickname, registertype, accounttype,"
			+ " binding_mobile from account";

	private static ChannelDatabase instance;
	private final Context context;

	private ChannelDatabase(Context context) {
		this.context = context;
	}

	public static synchronized ChannelDatabase getInstance(Context context) {
		if (instance == null) {
			// Only the first caller's context is used, reduced to the application context; later
			// contexts are ignored.
			instance = new ChannelDatabase(context.getApplicationContext());
		}
		return instance;
	}

	public PayChannelDao getPayChannelDao() {
		return this;
	}

	@Override
	public PayChannelBean queryByKey(String userId) {
		return find(" where userid = ?", userId);
	}

	/** The table's name. */
	@Override
	public String getName() {
		return "account";
	}

	@Override
	public PayChannelBean getById(int id) {
		return find(" where _id = ?", String.valueOf(id));
	}

	/** The account stored last. */
	@Override
	public PayChannelBean getDefault() {
		// The row with the highest _id; since insert never supplies _id, every insert adds a new
		// row.
		return find(" order by _id desc");
	}

	/** The session of the account stored last with the flag. */
	@Override
	public UserInfo getFlag(int flag) {
		PayChannelBean bean = find(" where flag = ? order by _id desc", String.valueOf(flag));
		if (bean == null) {
			return null;
		}
		UserInfo info = new UserInfo();
		info.setUserId(bean.getName());
		info.setSessionId(bean.getToken());
		info.setUserName(bean.getUserName());
		info.setNickName(bean.getNickName());
		return info;
	}

	@Override
	public synchronized int insert(PayChannelBean bean) {
		DatabaseHelper helper = new DatabaseHelper(context);
		// The row id cast to int, or -1 when the insert fails.
		long id = OrderDatabase.insert(helper.getWritableDatabase(), "account", bean.toContentValues());
		helper.close();
		return (int) id;
	}

	private synchronized PayChannelBean find(String clause, String... args) {
		DatabaseHelper helper = new DatabaseHelper(context);
		// Example: find(" where userid = ?", "u1") runs select userid, ..., binding_mobile from
		// account where userid = ? limit 1 with u1 bound.
		Cursor cur = helper.getReadableDatabase().rawQuery("select " + COLUMNS + clause + " limit 1", args);
		PayChannelBean bean = cur.moveToFirst() ? new PayChannelBean(cur) : null;
		cur.close();
		helper.close();
		return bean;
	}
}
