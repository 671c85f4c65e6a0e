/*
 * Defines the SDK's SQLite file and its seven tables; callers create a helper for each operation
 * and close it afterwards. onCreate runs only when the file does not yet exist, and the schema
 * stays at version 1 with an empty onUpgrade, so a changed table definition does not reach a
 * database that already exists.
 */
package com.bridetra.platform.single.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database: channel amounts, game props, orders, non-consumed items, payment records,
 * accounts and online time.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String NAME = "dk_platform.db";

	public DatabaseHelper(Context context) {
		super(context, NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table channel_amount (_id integer primary key autoincrement, channel text, amount text,"
				+ " operator text, isvalid text, valid_start text, valid_end text, create_time text)");
		db.execSQL("create table game_props (propsid text primary key, price text, channel text, code text, dest text)");
		db.execSQL("create table orders (orderid text primary key, channel text, price text, itemid text,"
				+ " itemname text, status text, \"desc\" text, order_time text, create_time text)");
		// Has no key, so the same order and item can be stored more than once.
		db.execSQL("create table items (orderid text, itemid text, order_time text)");
		db.execSQL("create table payment_record (_id integer primary key autoincrement, kind text, deviceid text,"
				+ " mnc text, channel text, price real, flag integer, pay_date text)");
		db.execSQL("create table account (_id integer primary key autoincrement, userid text, sessionid text,"
				+ " username text, nickname text, registertype integer, accounttype integer, binding_mobile text,"
				+ " flag integer, update_time integer)");
		db.execSQL("create table online_record (record_date text, seconds integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
