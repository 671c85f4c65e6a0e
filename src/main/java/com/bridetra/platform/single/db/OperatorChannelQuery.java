/*
 * Stores game props keyed by propsid and looks them up one at a time. Each public data method
 * opens a new DatabaseHelper, works on one database handle and closes both at the end; the data
 * methods are synchronized on the single shared instance.
 */
package com.bridetra.platform.single.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridetra.platform.single.item.PropItem;

import java.util.ArrayList;

public class OperatorChannelQuery {
	DatabaseHelper database;
	private Context context = null;
	private static OperatorChannelQuery instance;
	private String tableName = "game_props";

	private OperatorChannelQuery(Context context) {
		this.context = context;
	}

	public static synchronized OperatorChannelQuery getInstance(Context context) {
		if (instance == null)
			instance = new OperatorChannelQuery(context);
		return instance;
	}

	/**
	 * Returns the first row whose propsid equals cueCode, passed as a bound argument, or null when
	 * no row matches or the query throws.
	 */
	public synchronized PropItem getProp(String cueCode) {
		PropItem propItem = null;
		Cursor cur = null;
		SQLiteDatabase db = null;
		openHelper();
		try {
			db = database.getReadableDatabase();
			if (db != null) {
				// query(String table, String[] columns, String selection,
				// String[] selectionArgs, String groupBy, String having,
				// String orderBy)
				cur = db.query(this.tableName, new String[] { "propsid",
						"price", "channel", "code", "dest" }, "propsid = ?",
						new String[] { cueCode }, null, null, null);
				// On a fresh cursor moveToNext lands on the first row, and returns false when the
				// cursor is empty.
				if (cur != null && cur.moveToNext()) {
					propItem = new PropItem(cur);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			propItem = null;
		} finally {
			if (cur != null)
				cur.close();
			if (db != null)
				db.close();
			close();
		}
		return propItem;
	}

	public void openHelper() {
		database = new DatabaseHelper(context);
	}

	/**
	 * Upserts each item inside one transaction: a select by propsid chooses between update and
	 * insert, so a propsid listed twice keeps the later values. A null list commits an empty
	 * transaction. Every value is written through String.valueOf, so the columns receive text.
	 */
	public synchronized void saveProps(ArrayList<PropItem> propsList) {
		SQLiteDatabase db = null;
		Cursor cur = null;
		openHelper();
		try {
			db = database.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				if (propsList != null) {
					int size = propsList.size();
					PropItem tmpItem = null;
					for (int i = 0; i < size; ++i) {
						tmpItem = propsList.get(i);
						cur = db
								.rawQuery(
										"select price, channel, code, dest from game_props where propsid = ?",
										new String[] { tmpItem.getPropsId() });
						if (cur != null) {
							cur.moveToFirst();
							if (cur.getCount() > 0) { // update
								db.execSQL(
										"update game_props set price = ? , channel = ? , code = ? , dest = ? where  propsid= ?",
										new Object[] {
												String.valueOf(tmpItem.getPrice()),
												String.valueOf(tmpItem.getChannel()),
												String.valueOf(tmpItem.getCode()),
												String.valueOf(tmpItem.getDest()),
												String.valueOf(tmpItem.getPropsId()) });
							} else { // insert
								db.execSQL(
										"insert into game_props (propsid, price, channel, code, dest) values (?, ?, ?, ?, ?)",
										new Object[] {
												String.valueOf(tmpItem.getPropsId()),
												String.valueOf(tmpItem.getPrice()),
												String.valueOf(tmpItem.getChannel()),
												String.valueOf(tmpItem.getCode()),
												String.valueOf(tmpItem.getDest()) });
							}
						}
					}
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}

			if (db != null) {
				// endTransaction commits only if setTransactionSuccessful was reached, so an
				// exception partway through rolls back every earlier upsert.
				db.endTransaction();
				db.close();
			}
			close();
		}
	}
	
	/**
	 * Needs a prior openHelper call, since database is unset until then.
	 */
	public void close() {
		database.close();
	}
}
