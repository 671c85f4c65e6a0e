/*
 * Keeps a local table of pay channels and their amounts, and answers lookups over it. Each data
 * method opens a fresh DatabaseHelper through openHelper, works on one database handle, then
 * closes both the handle and the helper in its finally block, so no connection outlives a call.
 * saveAll replaces the whole table and mirrors per-channel limits into PrefsStore. The query
 * methods read rows back as ChannelItem objects, most of them limited to valid rows. The data
 * methods are synchronized on the single shared instance, so they do not overlap; openHelper and
 * close are not synchronized.
 */
package com.bridetra.platform.single.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bridetra.platform.single.data.ChannelItem;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.AppInfo;
import com.bridetra.platform.single.util.AppUtil;
import com.bridetra.platform.single.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class ChannelAmountStore {
	private Context context = null;
	private static ChannelAmountStore instance;
	private String tableName = "channel_amount";

	/**
	 * Replaced by openHelper at the start of every data method; close() dereferences it, so it
	 * must have been set first.
	 */
	DatabaseHelper database;

	private ChannelAmountStore(Context context) {
		this.context = context;
	}

	/**
	 * Lazily creates the one instance; the first caller's Context is kept in it and later Context
	 * arguments are ignored.
	 */
	public static synchronized ChannelAmountStore getInstance(Context context) {
		if (instance == null)
			instance = new ChannelAmountStore(context);
		return instance;
	}

	public void openHelper() {
		database = new DatabaseHelper(context);
	}

	/**
	 * Replaces every row with channelList in one transaction. For each item it also stores dayMax
	 * in PrefsStore under "<package>_<channelName>", falling back to "50" when dayMax is null or
	 * empty; e.g. package com.a, channel hfb and no dayMax gives com.a_hfb = 50. A null
	 * channelList leaves the table untouched. Exceptions are printed and swallowed, and one thrown
	 * before setTransactionSuccessful rolls back the delete and the inserts.
	 */
	public synchronized void saveAll(ArrayList<ChannelItem> channelList) {
		SQLiteDatabase db = null;
		openHelper();
		try {
			db = database.getWritableDatabase();
			if (channelList != null && db != null) {
				db.beginTransaction();
				PrefsStore ps = PrefsStore.getInstance(this.context);
				String appId = AppInfo.getPackageName(this.context);

				// Clears the table first so the list replaces the old rows rather than adding to
				// them.
				db.delete(this.tableName, "", null);
				for (ChannelItem item : channelList) {
					StringBuffer buffer = new StringBuffer();
					buffer.append(appId).append("_").append(item.channelName);

					if (item.dayMax != null && !"".equals(item.dayMax)) {
						ps.put(buffer.toString(), item.dayMax);
					} else {
						ps.put(buffer.toString(), String.valueOf(50));
					}

					StringBuffer buffer2 = new StringBuffer();
					// This key is the same for every item, so the last non-null prefix in the list
					// is the one left stored.
					buffer2.append(appId).append("_").append("prefix");
					if (item.prefix != null) {
						ps.put(buffer2.toString(), item.prefix);
					}
					insertRow(db, item);
				}
				db.setTransactionSuccessful();

				// Reached only after the transaction is marked successful, so the timestamp is
				// skipped if any insert threw.
				ps.put("refresh_paychannel_amount", AppUtil.getCurrentTime());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				// beginTransaction ran only when channelList was non-null, so endTransaction is
				// guarded the same way.
				if (channelList != null) {
					db.endTransaction();
				}
				db.close();
			}
			close();
		}
	}

	/**
	 * Inserts a single item in its own transaction and returns 0 whatever insertRow produced, so
	 * callers cannot learn the new row id from it.
	 */
	public synchronized int save(ChannelItem channelItem) {
		SQLiteDatabase db = null;
		openHelper();
		try {
			db = database.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				insertRow(db, channelItem);
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				if (db.isOpen()) {
					db.close();
				}
			}

			close();
		}
		return 0;
	}

	/**
	 * Seven placeholders, bound by insertRow in this column order.
	 */
	private static final String INSERT_SQL = "insert into "
			+ "channel_amount ('channel','amount','operator','isvalid','valid_start','valid_end','create_time') values (?,?,?,?,?,?,?);";

	/**
	 * Works on the caller's open database and neither begins, ends nor closes anything, so saveAll
	 * and save keep control of the transaction. Returns the row id from executeInsert, or 0 when
	 * db is null.
	 */
	public synchronized long insertRow(SQLiteDatabase db, ChannelItem channel) {
		long id = 0;

		if (db != null) {
			SQLiteStatement insertStmt = db.compileStatement(INSERT_SQL);
			StatementBinder.bind(insertStmt, 1, channel.channelName);
			StatementBinder.bind(insertStmt, 2, channel.amounts);
			StatementBinder.bind(insertStmt, 3, channel.operator);
			StatementBinder.bind(insertStmt, 4, channel.validFlag);
			StatementBinder.bind(insertStmt, 5, channel.validStart);
			StatementBinder.bind(insertStmt, 6, channel.validEnd);
			// create_time is the current epoch milliseconds stored as text.
			StatementBinder.bind(insertStmt, 7, System.currentTimeMillis() + "");

			id = insertStmt.executeInsert();
			insertStmt.close();
		}

		return id;
	}

	/**
	 * Returns valid rows for the operator in DKSingleSDKSettings.PHONE_MNC whose amountDetails
	 * holds a non-null entry for value. No matching rows, or any exception, yields an empty list
	 * rather than null.
	 */
	public synchronized List<ChannelItem> queryByKey(String value) {
		SQLiteDatabase db = null;
		Cursor cur = null;
		openHelper();
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		try {
			db = database.getReadableDatabase();
			if (db != null) {
				cur = db
						.query(this.tableName,
								new String[] { "operator", "channel", "amount",
										"isvalid", "valid_start", "valid_end" },
								"isvalid ='1' and operator='"
										+ DKSingleSDKSettings.PHONE_MNC + "'",
								null, "", "", "");
				if (cur != null) {
					// On an empty cursor moveToFirst leaves it after the last row, so the loop
					// body does not run.
					cur.moveToFirst();
					while (!cur.isAfterLast()) {
						ChannelItem item = new ChannelItem(cur);
						if (item.amountDetails.get(value) != null) {
							list.add(item);
						}
						cur.moveToNext();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cur != null)
				cur.close();
			if (db != null)
				db.close();
			close();
		}

		return list;
	}

	/**
	 * Collects the distinct operator values of valid cm, cu or ct rows whose amountDetails has
	 * carrier as a key, newest _id first, then appends "other". E.g. matching rows with operators
	 * ct, cm, ct give [ct, cm, other].
	 */
	public synchronized ArrayList<String> queryChannelNames(String carrier) {
		SQLiteDatabase db = null;
		Cursor cur = null;
		ArrayList<String> list = new ArrayList<String>();
		openHelper();
		try {
			db = database.getReadableDatabase();
			if (db != null) {
				// query(String table, String[] columns, String selection,
				// String[] selectionArgs, String groupBy, String having,
				// String orderBy)
				cur = db.query(this.tableName, new String[] { "operator",
						"channel", "amount", "isvalid", "valid_start",
						"valid_end" }, "isvalid ='1' and operator in ('cm' ,'cu'," +
						"'ct')", null, "", "", "_id desc");
				if (cur != null) {
					cur.moveToFirst();
					while (!cur.isAfterLast()) {
						ChannelItem item = new ChannelItem(cur);
						if (item.amountDetails.containsKey(carrier)) {
							if (!list.contains(item.operator)) {
								list.add(item.operator);
							}
						}

						cur.moveToNext();
					}
					// Added even when no row matched, so a query that returns a cursor never gives
					// an empty list.
					list.add("other");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cur != null)
				cur.close();
			if (db != null)
				db.close();
			close();
		}

		return list;
	}

	/**
	 * Closes the helper from the latest openHelper call; it needs a prior openHelper because
	 * database is null until then.
	 */
	public void close() {
		database.close();
	}

	// 取出最后插入的数据
	public synchronized ChannelItem getLastValid() {
		// With no orderBy, the item kept is whichever row the cursor returns last; each row is
		// built into a ChannelItem but only the final one survives, and the result is null when
		// nothing matches.
		SQLiteDatabase db = null;
		Cursor cur = null;
		openHelper();
		ChannelItem channelItem = null;
		try {
			db = database.getReadableDatabase();
			if (db != null) {

				cur = db.query(this.tableName, new String[] { "channel",
						"amount", "isvalid", "valid_start", "valid_end" },
						"isvalid ='1' and operator=?",
						new String[] { DKSingleSDKSettings.PHONE_MNC }, "", "", "");
				if (cur != null) {
					cur.moveToFirst();
					while (!cur.isAfterLast()) {
						channelItem = new ChannelItem(cur);
						cur.moveToNext();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
			if (db != null)
				db.close();
			close();
		}

		return channelItem;
	}

	// 获取易宝支付渠道
	public synchronized ChannelItem getYeepay() {
		// Unlike the other queries this ignores isvalid and operator, so any row named yeepay can
		// be returned; the last matching row wins.
		SQLiteDatabase db = null;
		Cursor cur = null;
		openHelper();
		ChannelItem item = null;
		try {
			db = database.getReadableDatabase();
			if (db != null) {

				cur = db.query(this.tableName, new String[] { "operator",
						"channel", "amount", "isvalid", "valid_start",
						"valid_end" }, "channel='yeepay'", null, "", "", "");
				if (cur != null) {
					cur.moveToFirst();
					while (!cur.isAfterLast()) {
						item = new ChannelItem(cur);
						cur.moveToNext();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
			if (db != null)
				db.close();
			close();
		}

		return item;
	}

	/**
	 * Scans valid rows for the PHONE_MNC operator and stops at the first with operator cm and
	 * channel hfb. If none matches, the result is the last row read rather than null; it is null
	 * only when the query yields no rows.
	 */
	public synchronized ChannelItem findCmHfb() {
		SQLiteDatabase db = null;
		Cursor cur = null;
		openHelper();
		ChannelItem channelItem = null;
		try {
			db = database.getReadableDatabase();
			if (db != null) {

				// query(String table, String[] columns, String selection,
				// String[] selectionArgs, String groupBy, String having,
				// String orderBy)
				cur = db.query(this.tableName, new String[] { "operator",
						"channel", "amount", "isvalid", "valid_start",
						"valid_end" }, "isvalid ='1' and operator='"
						+ DKSingleSDKSettings.PHONE_MNC + "'", null, "", "", "");
				if (cur != null) {
					cur.moveToFirst();
					while (!cur.isAfterLast()) {
						channelItem = new ChannelItem(cur);
						if (channelItem.operator.equals("cm")
								&& channelItem.channelName.equals("hfb")) {
							break;
						}
						cur.moveToNext();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
			if (db != null)
				db.close();
			close();
		}

		return channelItem;
	}
}
