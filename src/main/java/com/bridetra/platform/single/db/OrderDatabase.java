/*
 * Runs the order, item, payment-record and online-time queries against the file that
 * DatabaseHelper defines. Each public operation opens a new helper, runs one statement or query,
 * and closes it. Writes go through execute, which binds positional string arguments, or through
 * the static insert, which ChannelDatabase shares. The instance methods that run SQL lock the
 * single instance, directly or through execute and record.
 */
package com.bridetra.platform.single.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bridetra.platform.single.bean.PayChannelBean;
import com.bridetra.platform.single.data.OnlineRecord;
import com.bridetra.platform.single.order.PayOrder;

import java.util.ArrayList;

/**
 * Orders, non-consumed items, payment records and online time, in the SDK's database.
 */
public class OrderDatabase {

	private static OrderDatabase instance;
	private final Context context;

	private OrderDatabase(Context context) {
		this.context = context;
	}

	/**
	 * Keeps only the first caller's context, as the application context.
	 */
	public static synchronized OrderDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new OrderDatabase(context.getApplicationContext());
		}
		return instance;
	}

	/** Stored orders, oldest first. */
	public synchronized ArrayList<PayOrder> getOrders() {
		ArrayList<PayOrder> orders = new ArrayList<PayOrder>();
		DatabaseHelper helper = new DatabaseHelper(context);
		// PayOrder's Cursor constructor reads these eight columns by position. Under rowid order a
		// replaced order comes last, because insert or replace deletes the old row and adds a new
		// one.
		Cursor cur = helper.getReadableDatabase().rawQuery("select orderid, channel, price, itemid, itemname,"
				+ " status, \"desc\", create_time from orders order by rowid", null);
		while (cur.moveToNext()) {
			orders.add(new PayOrder(cur));
		}
		cur.close();
		helper.close();
		return orders;
	}

	/** Stores the order, replacing one with the same id; returns its row id, or -1. */
	public synchronized long insertOrder(PayOrder order) {
		DatabaseHelper helper = new DatabaseHelper(context);
		// Goes through insert, whose insert or replace overwrites any row with the same orderid.
		long id = insert(helper.getWritableDatabase(), "orders", order.toContentValues());
		helper.close();
		return id;
	}

	public synchronized void remove(PayOrder order) {
		execute("delete from orders where orderid = ?", order.getOrderId());
	}

	public synchronized void updateOrderStatus(String orderId, String status) {
		// Does nothing when no row has the id.
		execute("update orders set status = ? where orderid = ?", status, orderId);
	}

	/** The id of an unpaid stored order for the product, or null. */
	public synchronized String getOrderIdByProduct(String productId) {
		DatabaseHelper helper = new DatabaseHelper(context);
		// Rows with a NULL status are also skipped, since NULL <> '3' is not true. When several
		// rows match, the first one returned wins, in no set order.
		Cursor cur = helper.getReadableDatabase().rawQuery(
				"select orderid from orders where itemid = ? and status <> '3'", new String[] { productId });
		String orderId = cur.moveToFirst() ? cur.getString(0) : null;
		cur.close();
		helper.close();
		return orderId;
	}

	public PayChannelBean findUser(String userId) {
		return ChannelDatabase.getInstance(context).queryByKey(userId);
	}

	/** Stores the non-consumed items, one row each. */
	public synchronized void saveAll(ArrayList<ContentValues> items) {
		// One connection serves the whole list, but each row is inserted on its own, so a failure
		// partway leaves the earlier rows stored. An empty list writes nothing.
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		for (ContentValues item : items) {
			insert(db, "items", item);
		}
		helper.close();
	}

	public void recordPhonePayment(String deviceId, String channel, String price, boolean flag) {
		record("phone", deviceId, null, channel, price, flag);
	}

	public void recordChannelPayment(String deviceId, String mnc, String channel, String price) {
		// Channel records always have flag 0, and they are the only kind that getPaidAmount sums.
		record("channel", deviceId, mnc, channel, price, false);
	}

	public void recordCarrierPayment(String deviceId, String mnc, String channel, String price, boolean flag) {
		record("carrier", deviceId, mnc, channel, price, flag);
	}

	/** What the device paid through the channel on the date, from the channel records. */
	public synchronized double getPaidAmount(String date, String deviceId, String channel, String appName) {
		DatabaseHelper helper = new DatabaseHelper(context);
		// total() yields 0.0 when no row matches. date must use the YYYY-MM-DD form that record
		// stores. Example: two channel rows priced 2 and 3.5 for the same day, device and channel
		// give 5.5.
		Cursor cur = helper.getReadableDatabase().rawQuery("select total(price) from payment_record"
				+ " where kind = 'channel' and pay_date = ? and deviceid = ? and channel = ?",
				new String[] { date, deviceId, channel });
		double amount = cur.moveToFirst() ? cur.getDouble(0) : 0;
		cur.close();
		helper.close();
		return amount;
	}

	public synchronized ArrayList<OnlineRecord> getOnlineRecords() {
		ArrayList<OnlineRecord> records = new ArrayList<OnlineRecord>();
		DatabaseHelper helper = new DatabaseHelper(context);
		// There is no order by, so records come back in no set order; OnlineRecord reads the two
		// columns by position.
		Cursor cur = helper.getReadableDatabase().rawQuery("select record_date, seconds from online_record", null);
		while (cur.moveToNext()) {
			records.add(new OnlineRecord(cur));
		}
		cur.close();
		helper.close();
		return records;
	}

	public void clearOnlineRecords() {
		execute("delete from online_record");
	}

	private synchronized void record(String kind, String deviceId, String mnc, String channel, String price,
			boolean flag) {
		// SQLite computes pay_date as the device's local date at insert time. The flag is bound as
		// the text 1 or 0 and the price as text; the integer and real columns store these as
		// numbers.
		execute("insert into payment_record (kind, deviceid, mnc, channel, price, flag, pay_date)"
				+ " values (?, ?, ?, ?, ?, ?, date('now', 'localtime'))", kind, deviceId, mnc, channel, price,
				flag ? "1" : "0");
	}

	private synchronized void execute(String sql, String... args) {
		// Binds args to the ? marks from 1 upward, and a null arg as NULL; the number of args must
		// match the number of marks.
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteStatement statement = helper.getWritableDatabase().compileStatement(sql);
		for (int i = 0; i < args.length; i++) {
			StatementBinder.bind(statement, i + 1, args[i]);
		}
		statement.execute();
		statement.close();
		helper.close();
	}

	/** Inserts the values with each column name quoted, since the orders table has a "desc" column. */
	static long insert(SQLiteDatabase db, String table, ContentValues values) {
		StringBuilder columns = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		// Both loops walk the keySet of the same unchanged values, so each column lines up with
		// its bound value. Example: the keys orderid and channel give insert or replace into
		// orders ("orderid", "channel") values (?, ?). values must hold at least one key.
		for (String key : values.keySet()) {
			columns.append(columns.length() == 0 ? "\"" : ", \"").append(key).append('"');
			marks.append(marks.length() == 0 ? "?" : ", ?");
		}
		// The replace happens only on a key conflict, which for orders means a matching orderid;
		// account rows never supply _id, so each insert adds a new row.
		SQLiteStatement statement = db.compileStatement("insert or replace into " + table + " (" + columns
				+ ") values (" + marks + ")");
		int index = 1;
		for (String key : values.keySet()) {
			// getAsString turns numbers into text, and a null value is bound as NULL.
			StatementBinder.bind(statement, index++, values.getAsString(key));
		}
		// The new row id, or -1 on failure; the caller owns db and closes its helper.
		long id = statement.executeInsert();
		statement.close();
		return id;
	}
}
